// Stand-in for the Facebook SDK (not served here): CrashShieldHandler, which guards SDK calls. No SDK object is
// ever marked as crashing here, and a caught throwable is only printed.
package com.facebook.internal.instrument.crashshield;

public final class CrashShieldHandler {
    public static boolean isObjectCrashing(Object o) { return false; }

    public static void handleThrowable(Throwable e, Object o) { e.printStackTrace(); }
}
