// Stand-in for the Facebook SDK (not served here): CallbackManagerImpl. Login results reach the callback
// straight from the LoginManager stand-in, so no activity result is handled here.
package com.facebook.internal;

import android.content.Intent;
import com.facebook.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {
    /**
     * Always false, whereas the SDK hands the result to the registered callback and returns true.
     */
    @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }
}
