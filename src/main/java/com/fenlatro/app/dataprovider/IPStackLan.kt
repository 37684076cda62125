/*
 * Wraps one nullable language code, listed under IPStackLoc's languages.
 */
package com.fenlatro.app.dataprovider

data class IPStackLan (val code: String?)
