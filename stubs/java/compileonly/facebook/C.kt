// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. C.a_2 = a merged Runnable.
package C

class a_2(@JvmField val value: String, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}
