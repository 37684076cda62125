/*
 * Pairs a nullable country code with nullable IPStackLoc language data.
 */
package com.fenlatro.app.dataprovider

data class IPStackRes (val country_code: String?, val location: IPStackLoc?)
