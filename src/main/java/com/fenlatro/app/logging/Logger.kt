/*
 * Thin static facade over Timber. @JvmStatic lets Java call Logger.log directly, and nothing is
 * printed unless a Timber tree is planted.
 */
package com.fenlatro.app.logging

import timber.log.Timber

/**
 * The app's log, written through Timber (CarRentalBase plants the debug tree).
 */
object Logger {
    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    @JvmStatic
    fun warn(message: String) = Timber.w(message)

    @JvmStatic
    fun logException(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun tag(tag: String) = Tagged(tag)

    // Caught exceptions that are reported rather than thrown.
    @JvmField
    val crashReporter = CrashReporter()

    class Tagged(val tag: String) {
        // Timber.tag applies only to the next log call on this thread, so the tag and the message
        // go out together here.
        fun log(message: String) = Timber.tag(tag).d(message)
    }

    class CrashReporter {
        fun record(throwable: Throwable) = Timber.e(throwable)
    }
}
