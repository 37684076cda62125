/*
 * Pairs an optional icon Int with an optional name as one serializable value.
 */
package com.fenlatro.app.dataprovider

import java.io.Serializable

data class OfferItem(

        val icon: Int?,
        val name: String?

) : Serializable
