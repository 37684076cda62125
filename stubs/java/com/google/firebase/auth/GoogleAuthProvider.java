// Stand-in for Firebase Auth (not served here): GoogleAuthProvider. The id token is checked against the Google
// account a test set on the GoogleSignIn stand-in.
package com.google.firebase.auth;

import android.text.TextUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential() {
            @Override FirebaseUser user() {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccount();
                // Compares with the hook's account; the library has the id token verified
                // server-side.
                if (account == null || idToken == null || !TextUtils.equals(idToken, account.getIdToken())) return null;
                return new FirebaseUser(account.getId(), false, account.getDisplayName(), account.getEmail(),
                        account.getPhotoUrl());
            }
        };
    }
}
