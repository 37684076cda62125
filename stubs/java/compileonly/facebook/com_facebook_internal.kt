// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. FetchedAppSettings.h = the flag
// the app-events gate reads, under the short name the code uses.
package com.facebook.internal

class FetchedAppSettings(@JvmField val h: Boolean)

class WebDialog {
    fun cancel() {}
}
