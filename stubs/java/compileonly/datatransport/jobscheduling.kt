// Compile-only stand-in (Google data transport internals folded into the app): nothing in the app builds or runs
// the code that names these; they exist only so the first-commit library branches compile.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import com.google.android.datatransport.runtime.TransportContext

interface WorkScheduler {
    fun schedule(context: TransportContext, attemptNumber: Int, force: Boolean)
}

class WorkInitializer {
    @JvmField var store: Any? = null
    @JvmField var scheduler: WorkScheduler = object : WorkScheduler {
        override fun schedule(context: TransportContext, attemptNumber: Int, force: Boolean) {}
    }
}

class Uploader {
    @JvmField var eventStore: Any? = null
    @JvmField var clientHealthMetricsStore: Any? = null
}
