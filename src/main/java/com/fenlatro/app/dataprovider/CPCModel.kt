package com.fenlatro.app.dataprovider

import java.io.Serializable

/**
 * The cost-per-click estimate of an ad. Serializable because AdsData travels in an Intent.
 */
data class CPCModel(val value: Double?, val currency: String?) : Serializable
