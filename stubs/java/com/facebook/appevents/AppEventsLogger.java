// Stand-in for the Facebook SDK (not served here): AppEventsLogger. Logged app events are kept in memory
// (getLoggedEvents) for tests.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<Event> events = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

    public void logEvent(String eventName) { logEvent(eventName, null); }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (events) {
            // Nothing is sent anywhere, unlike the SDK, which uploads logged events to Facebook.
            events.add(new Event(eventName, parameters == null ? null : new Bundle(parameters)));
        }
    }

    /** For tests: the events logged so far, oldest first. */
    public static List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void clearLoggedEvents() {
        synchronized (events) {
            events.clear();
        }
    }
}
