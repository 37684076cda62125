/*
 * Contravariant in T, so a callback for a supertype can serve any narrower response type.
 */
package com.fenlatro.app.network.ads

/**
 * Result of a repository call. code is the HTTP status of an error reply, 1 for an exception or an
 * empty reply, and 2 when no network transport is present.
 */
interface ResultCallback<in T> {
    fun onSuccess(response: T)
    fun onError(code: Int, errorMessage: String)
}
