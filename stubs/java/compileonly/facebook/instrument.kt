// Compile-only stand-in (Facebook SDK instrument internals folded into the app): nothing in the app builds or runs
// the code that names these; they exist only so the first-commit library branches compile.
package com.facebook.internal.instrument

object InstrumentUtility {
    /**
     * Always false, unlike the Facebook SDK, which looks for SDK frames in the thread's stack.
     */
    @JvmStatic fun isSDKRelatedThread(thread: Thread): Boolean = false
    @JvmStatic fun deleteFile(filename: String?): Boolean = false
}

class InstrumentData(@JvmField val filename: String?, @JvmField val timestamp: Long?) {
    fun save() {}

    object Builder {
        @JvmStatic fun build(cause: String?, stackTrace: String): InstrumentData = InstrumentData(null, null)
    }
}
