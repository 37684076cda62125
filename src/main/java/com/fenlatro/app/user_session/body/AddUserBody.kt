/*
 * Request payload for registering a device-based user, where every field is optional and defaults
 * to null.
 */
package com.fenlatro.app.user_session.body

data class AddUserBody(
    val device_id: String? = null,
    val device_id_type: String? = null,
    val app: String? = null,
    val vendor_id: String? = null,
    val pseudo_id: String? = null,
    val acquired_route: String? = null
)
