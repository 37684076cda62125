// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. IndexedTask = a merged Runnable.
package tasks

class IndexedTask(@JvmField val index: Int) : Runnable {
    override fun run() {}
}
