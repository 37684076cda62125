// Compile-only stand-in (Firebase Crashlytics / components / Remote Config internals folded into the app): nothing
// in the app builds or runs the code that names these; they exist only so the first-commit library branches compile.
package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch

class SessionReportingCoordinator {
    companion object {
        @JvmStatic fun a(a1: com.google.firebase.crashlytics.internal.model.CrashlyticsReport.CustomAttribute,
                         a2: com.google.firebase.crashlytics.internal.model.CrashlyticsReport.CustomAttribute): Int = 0
        @JvmStatic fun b(coordinator: SessionReportingCoordinator, task: Task<*>): Any? = null
    }
}

object Utils {
    @JvmStatic fun c(latch: CountDownLatch, task: Task<*>): Any? = null
}

class CrashlyticsReportWithSessionId
