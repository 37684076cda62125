// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile.
package com.facebook.appevents.internal

import java.io.File

class FileDownloadTask(url: String, file: File, callback: Callback) {
    interface Callback {
        fun onComplete(file: File)
    }

    fun execute() {}
}
