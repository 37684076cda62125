/*
 * Describes one selectable option with price, display and capacity fields, all nullable.
 */
package com.fenlatro.app.dataprovider

import java.io.Serializable

/**
 * Only selected is a var, so it can change in place while the other fields stay fixed.
 */
data class OptionModel(

        val value: String?,
        val count: Int?,
        var selected: Boolean?,
        val price: String?,
        val priceDisplay: String?,
        val valueDisplay: String?,
        val disabled: Boolean?,
        val defaultValue: Boolean?,
        val bags: String?,
        val doors: String?,
        val passengers: String?,
        val thumbUrl: String?

) : Serializable
