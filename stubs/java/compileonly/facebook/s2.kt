// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. s2.d_2 = the app-events auto-logging gate.
package s2

object d_2 {
    @JvmField var a: Any = Any()
    @JvmField var h: Boolean = false
}
