// Compile-only stand-in (WorkManager internals folded into the app; androidx.work is not in the build): nothing in
// the app builds or runs the code that names these; they exist only so the first-commit library code compiles. androidx.work.o = Logger (f = tagWithPrefix); Logger.get().b = debug.
package androidx.work

object o {
    @JvmStatic fun f(tag: String): String = "WM-" + tag
}

class Logger {
    fun b(tag: String, message: String) {}

    companion object {
        @JvmStatic fun get(): Logger = Logger()
    }
}
