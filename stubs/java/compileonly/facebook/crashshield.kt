// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. CrashShield = CrashShieldHandler.
package crashshield

object CrashShield {
    @JvmStatic fun isObjectCrashing(o: Any): Boolean = false
    @JvmStatic fun handleCrash(o: Any, t: Throwable) {}
    @JvmStatic fun handleThrowable(o: Any, t: Throwable) {}
}
