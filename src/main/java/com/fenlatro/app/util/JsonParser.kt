/*
 * Static wrappers for Java callers. fromJson makes a new Gson on every call. The two string
 * helpers only concatenate, so buildLogoUrl with a null path gives the domain followed by "null".
 */
package com.fenlatro.app.util

import com.google.gson.Gson

/**
 * Gson reading of one object from JSON, with the class first.
 */
object JsonParser {
    @JvmStatic
    fun <T> fromJson(cls: Class<T>, json: String): T? = Gson().fromJson(json, cls)

    // The logo path of an ad is relative to the region's domain, which ends in "/".
    @JvmStatic
    fun buildLogoUrl(domain: String, logoUrl: String?): String = domain + logoUrl

    // String concatenation as the bindings build their texts: a null part reads "null".
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second
}
