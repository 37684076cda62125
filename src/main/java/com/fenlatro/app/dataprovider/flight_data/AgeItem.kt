package com.fenlatro.app.dataprovider.flight_data

import java.io.Serializable

/**
 * Equality compares age, ageText and type, though only ageText is displayed.
 */
data class AgeItem(
    val age: String,
    val ageText: String,
    val type: String
) : Serializable {
    // Shown as its display text, e.g. in pickers
    override fun toString(): String = ageText
}
