// Stand-in for the OneSignal SDK 4.x (not served here): OneSignal. Nothing is sent; it keeps the handlers it is
// given (notification-opened handler, subscription observers) so a test can deliver a notification or a change.
package com.onesignal;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static OSNotificationOpenedHandler openedHandler;
    private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {}
    public static void initWithContext(Context context) {}
    public static void setAppId(String id) {}
    public static void setEmail(String address) {}
    public static synchronized void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) { openedHandler = handler; }
    public static synchronized void addSubscriptionObserver(OSSubscriptionObserver observer) { subscriptionObservers.add(observer); }
    public static void sendTag(String key, String value) {}

    public static synchronized OSNotificationOpenedHandler getNotificationOpenedHandler() { return openedHandler; }
    public static synchronized List<OSSubscriptionObserver> getSubscriptionObservers() { return new ArrayList<>(subscriptionObservers); }
}
