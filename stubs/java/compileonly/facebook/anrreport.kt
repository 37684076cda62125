// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names it; it exists only so the first-commit library branches compile. Only its class literal is used.
package com.facebook.internal.instrument.anrreport

object ANRHandler
