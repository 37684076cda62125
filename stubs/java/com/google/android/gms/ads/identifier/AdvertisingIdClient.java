// Stand-in for Google Play services ads identifier (not served here): AdvertisingIdClient. As on a device without
// Play services, the advertising id is unavailable.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import java.io.IOException;

/**
 * getAdvertisingIdInfo always throws IOException; the library returns an Info where Play services
 * run.
 */
public class AdvertisingIdClient {
    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() { return id; }
        public boolean isLimitAdTrackingEnabled() { return limitAdTracking; }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services not available");
    }
}
