/*
 * errorCaseUrl defaults to null, so callers reporting plain failures may omit it.
 */
package com.fenlatro.app.network.flight

/**
 * Result of the flight booking-URL call. Codes as in ResultCallback; errorCaseUrl is the "url" of
 * an error reply, a page to open instead.
 */
interface FlightResultCallback<in T> {
    fun onSuccess(response: T)
    fun onError(code: Int, errorMessage: String, errorCaseUrl: String? = null)
}
