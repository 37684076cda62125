// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. ErrorReporter = InstrumentData.Builder.
package reporting

class ErrorReporter {
    fun send() {}

    companion object {
        @JvmStatic fun report(message: String?, stack: String): ErrorReporter = ErrorReporter()
    }
}
