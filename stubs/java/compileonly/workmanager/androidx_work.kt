// Compile-only stand-in (WorkManager internals folded into the app; androidx.work is not in the build): nothing in
// the app builds or runs the code that names these; they exist only so the first-commit library code compiles.
package androidx.work

class Logger {
    fun debug(tag: String, message: String) {}

    companion object {
        @JvmStatic fun get(): Logger = Logger()
        /**
         * Nothing is cut here, where WorkManager keeps only the first 20 characters of tag so that
         * the result fits in 23.
         */
        @JvmStatic fun tagWithPrefix(tag: String): String = "WM-" + tag
    }
}

interface RunnableScheduler
