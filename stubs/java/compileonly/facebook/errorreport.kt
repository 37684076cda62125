// Compile-only stand-in (Facebook SDK instrument internals folded into the app): nothing in the app builds or runs
// the code that names it; it exists only so the first-commit library branches compile.
package com.facebook.internal.instrument.errorreport

class ErrorReportData(@JvmField val timestamp: Long?)
