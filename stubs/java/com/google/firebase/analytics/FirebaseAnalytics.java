// Stand-in for Firebase Analytics (not served here): FirebaseAnalytics. Logged events are kept in memory
// (getLoggedEvents) for tests; getAppInstanceId() gives one id per process.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseAnalytics {
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<Event> events = new ArrayList<>();
    private static final String appInstanceId = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseAnalytics getInstance(Context context) { return INSTANCE; }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            // Every event is kept as given; the library drops events with invalid names or too
            // many parameters.
            events.add(new Event(name, params == null ? null : new Bundle(params)));
        }
    }

    public Task<String> getAppInstanceId() { return Tasks.forResult(appInstanceId); }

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
