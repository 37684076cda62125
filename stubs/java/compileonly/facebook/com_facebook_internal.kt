// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. v_2 = FetchedAppSettings; Q_2 = WebDialog.
package com.facebook.internal

class v_2(@JvmField val h: Boolean)

class Q_2 {
    fun cancel() {}
}
