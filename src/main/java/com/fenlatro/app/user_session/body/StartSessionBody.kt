/*
 * Request payload for starting a session for a user_id, carrying route, country and click
 * identifiers, where every field defaults to null.
 */
package com.fenlatro.app.user_session.body

data class StartSessionBody(

    val user_id: Int? = null,
    val type: String? = null,
    val tag: String? = null,
    val route: String? = null,
    val vertical: String? = null,
    val country_code: String? = null,
    val gclid: String? = null,
    val fbclid: String? = null,
    val msclkid: String? = null
)
