// Stand-in for Google Sign-In (not served here): GoogleSignIn. Sign-in completes only with the account a test set
// with setSignedInAccount; otherwise it is cancelled (ApiException 12501), as with no account chosen.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static GoogleSignInAccount account;

    /** Test hook: the account the user picks in the sign-in screen (null: the user cancels). */
    public static synchronized void setSignedInAccount(GoogleSignInAccount signedIn) { account = signedIn; }

    public static synchronized GoogleSignInAccount getSignedInAccount() { return account; }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * data is ignored; the result comes only from setSignedInAccount, where the library reads the
     * account from the returned Intent.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount chosen = getSignedInAccount();
        if (chosen == null) return Tasks.forException(new ApiException(new Status(12501)));
        return Tasks.forResult(chosen);
    }
}
