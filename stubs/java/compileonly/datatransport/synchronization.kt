// Compile-only stand-in (Google data transport internals folded into the app): nothing in the app builds or runs
// the code that names these; they exist only so the first-commit library branches compile.
package com.google.android.datatransport.runtime.synchronization

interface SynchronizationGuard {
    fun interface CriticalSection<T> {
        fun execute(): T
    }
}
