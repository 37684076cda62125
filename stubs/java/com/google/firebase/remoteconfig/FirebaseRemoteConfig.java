// Stand-in for Firebase Remote Config (not served here): FirebaseRemoteConfig. fetchAndActivate() succeeds and
// activates only the values a test set with setFetchedValues (none by default); getString of any other key is "".
// d/b/g are compile-only: only the library-internal branches of the merged callbacks name them.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    /** Test hook: the values the next fetch brings. */
    public static synchronized void setFetchedValues(Map<String, String> values) {
        fetched.clear();
        fetched.putAll(values);
    }

    /**
     * Ignores the settings and completes at once, unlike Firebase, which keeps them for later
     * fetches.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) { return Tasks.forResult(null); }

    public Task<Boolean> fetchAndActivate() {
        synchronized (FirebaseRemoteConfig.class) {
            boolean changed = !active.equals(fetched);
            active.clear();
            active.putAll(fetched);
            return Tasks.forResult(changed);
        }
    }

    public String getString(String key) {
        synchronized (FirebaseRemoteConfig.class) {
            String value = active.get(key);
            return value == null ? "" : value;
        }
    }

    public static Object d(W3.r_2 owner, Task<?> task) { throw new UnsupportedOperationException(); }
    public static Object b(FirebaseRemoteConfig config, Task<?> task) { throw new UnsupportedOperationException(); }
    public static Task<Object> g(FirebaseRemoteConfig config, Object unused) { throw new UnsupportedOperationException(); }
}
