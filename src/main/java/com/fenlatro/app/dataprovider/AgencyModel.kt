/*
 * Agency details: name, icon, provider code, and pickup and drop-off locations, all nullable;
 * implements Serializable.
 */
package com.fenlatro.app.dataprovider

import java.io.Serializable

data class AgencyModel(
    val name: String?,
    val icon: String?,
    val providerCode: String?,
    val pickupLocation: LocationModel?,
    val dropoffLocation: LocationModel?
) : Serializable
