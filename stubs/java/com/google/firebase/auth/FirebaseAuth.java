// Stand-in for Firebase Auth (not served here): FirebaseAuth. Anonymous sign-in succeeds with a fresh uid;
// credential sign-in succeeds only for a credential whose token belongs to an account a test set (Google:
// GoogleSignIn.setSignedInAccount; Facebook: LoginManager.setLoggedInToken), else it fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /**
     * Memory only: a restart signs out, unlike the library, which persists the user.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public synchronized FirebaseUser getCurrentUser() { return currentUser; }

    public synchronized Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser(UUID.randomUUID().toString(), true, null, null, null);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = credential.user();
        if (user == null) {
            // Fails with plain FirebaseAuthException; the library uses its subclass
            // FirebaseAuthInvalidCredentialsException.
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public synchronized void signOut() { currentUser = null; }
}
