/*
 * Holds a nullable status and URL pair with data-class value equality.
 */
package com.fenlatro.app.dataprovider.flight_data

data class BrowserResponse(
    val status: String?,
    val url: String?
)
