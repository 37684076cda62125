// Compile-only stand-in (Firebase Crashlytics / components / Remote Config internals folded into the app): nothing
// in the app builds or runs the code that names these; they exist only so the first-commit library branches compile.
package com.google.firebase.crashlytics.internal.model

class CrashlyticsReport {
    class CustomAttribute
}
