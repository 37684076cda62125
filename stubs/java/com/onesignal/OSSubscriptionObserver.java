// Stand-in for the OneSignal SDK 4.x (not served here): OSSubscriptionObserver.
package com.onesignal;

public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
