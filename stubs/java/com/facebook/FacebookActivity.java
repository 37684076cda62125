// Stand-in for the Facebook SDK (not served here): FacebookActivity, the login screen; it just closes.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always returns RESULT_CANCELED; the SDK's activity runs the login and returns its
        // outcome.
        setResult(RESULT_CANCELED);
        finish();
    }
}
