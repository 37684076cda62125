/*
 * Pairs a location query string with its type; either may be null.
 */
package com.fenlatro.app.dataprovider

data class AdLoc(
    val type: String?,
    val locationQuery: String?
)
