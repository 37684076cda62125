// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. L2.a_2 = CrashShieldHandler.
package L2

object a_2 {
    @JvmStatic fun a(o: Any, t: Throwable) {}
    @JvmStatic fun b(o: Any): Boolean = false
}
