// Stand-in for Play Core in-app update (not served here), under the short names the app uses: C4.k_2.d formats a
// PlayCore log line ("tag : message").
package C4;

import java.util.Locale;

public final class k_2 {
    public static String d(String tag, String format, Object... args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }
}
