/*
 * Holds a nullable list of IPStackLan entries under IPStackRes.
 */
package com.fenlatro.app.dataprovider

data class IPStackLoc (val languages: List<IPStackLan>?)
