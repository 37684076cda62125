// Stand-in for Firebase Auth (not served here): FacebookAuthProvider. The access token is checked against the
// Facebook token a test set on the LoginManager stand-in.
package com.google.firebase.auth;

import android.text.TextUtils;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential() {
            @Override FirebaseUser user() {
                AccessToken token = LoginManager.getLoggedInToken();
                // The token is matched locally; the library has Firebase verify it with Facebook
                // at sign-in.
                if (token == null || !TextUtils.equals(accessToken, token.getToken())) return null;
                return new FirebaseUser(token.getUserId(), false, null, null, null);
            }
        };
    }
}
