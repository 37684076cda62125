// Compile-only stand-in (Firebase Crashlytics / components / Remote Config internals folded into the app): nothing
// in the app builds or runs the code that names these; they exist only so the first-commit library branches compile.
package com.google.firebase.crashlytics.internal.send

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId

object DataTransportCrashlyticsReportSender {
    @JvmStatic fun a(source: com.google.android.gms.tasks.TaskCompletionSource<*>, report: CrashlyticsReportWithSessionId, e: Exception) {}
}
