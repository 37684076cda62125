// Compile-only stand-in (Firebase Crashlytics / components / Remote Config internals folded into the app): nothing
// in the app builds or runs the code that names these; they exist only so the first-commit library branches compile.
package com.google.firebase.crashlytics.internal.persistence

import java.io.File

object CrashlyticsReportPersistence {
    @JvmStatic fun e(f1: File, f2: File): Int = 0
    @JvmStatic fun d(f1: File, f2: File): Int = 0
}
