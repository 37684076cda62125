// Compile-only stand-in (Firebase Crashlytics / components / Remote Config internals folded into the app): nothing
// in the app builds or runs the code that names these; they exist only so the first-commit library branches compile.
package com.google.firebase.remoteconfig.internal

import java.util.Date

class ConfigContainer

class ConfigFetchHandler {
    class FetchResponse

    companion object {
        @JvmStatic fun a(handler: ConfigFetchHandler, date: Date, task: W3.i): Any? = null
        @JvmStatic fun c(response: FetchResponse, container: ConfigContainer): W3.i =
            com.google.android.gms.tasks.Tasks.forResult(null)
    }
}
