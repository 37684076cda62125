// Stand-in for the OneSignal SDK 4.x (not served here): OSSubscriptionState.
package com.onesignal;

public class OSSubscriptionState {
    private final boolean subscribed;

    public OSSubscriptionState(boolean subscribed) { this.subscribed = subscribed; }

    public boolean isSubscribed() { return subscribed; }
}
