/*
 * Pairs a nullable key with a nullable list of integer positions.
 */
package com.fenlatro.app.dataprovider

data class KeyTabModel (val key: String?, val posArray: List<Int>?)
