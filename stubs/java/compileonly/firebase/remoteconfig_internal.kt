// Compile-only stand-in (Firebase Crashlytics / components / Remote Config internals folded into the app): nothing
// in the app builds or runs the code that names these; they exist only so the first-commit library branches compile.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Date

class ConfigContainer

class ConfigFetchHandler {
    class FetchResponse

    companion object {
        @JvmStatic fun a(handler: ConfigFetchHandler, date: Date, task: Task<*>): Any? = null
        @JvmStatic fun c(response: FetchResponse, container: ConfigContainer): Task<Any?> = Tasks.forResult(null)
    }
}
