// Stand-in for the Facebook SDK (not served here): LoginManager. A login completes (on the main looper) with the
// token a test set with setLoggedInToken; otherwise it is cancelled, as when the user closes the login screen.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static AccessToken loggedInToken;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() { return INSTANCE; }

    /** Test hook: the account the user logs in with (null: the user cancels). */
    public static synchronized void setLoggedInToken(AccessToken token) { loggedInToken = token; }

    public static synchronized AccessToken getLoggedInToken() { return loggedInToken; }

    /**
     * Ignores callbackManager; in the SDK the callback is registered on it and fed through
     * onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> target = callback;
        AccessToken token = getLoggedInToken();
        if (target == null) return;
        // Starts no login activity, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null) target.onCancel(); else target.onSuccess(new LoginResult(token));
        });
    }

    public void logOut() { setLoggedInToken(null); }
}
