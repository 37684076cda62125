/*
 * Static helpers only; the private constructor stops instances. take(3, "abcdef") gives "abc",
 * take(5, "abc") returns "abc" itself, and a null s throws NullPointerException.
 */
package text;

/**
 * String helpers shared by the binding mapper, the loggers and the view models.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Returns prefix followed by the value, as string concatenation writes null as "null". */
    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    /** Returns the first n characters of s, or s itself when it is shorter. */
    public static String take(int n, String s) {
        return s.length() <= n ? s : s.substring(0, n);
    }
}
