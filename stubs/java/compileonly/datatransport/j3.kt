// Compile-only stand-in (Google data transport internals folded into the app): nothing in the app builds or runs
// the code that names these; they exist only so the first-commit library branches compile. j3.b_2 = SynchronizationGuard.CriticalSection.
package j3

interface b_2 {
    fun execute(): Any?
}
