/*
 * Guest counts defaulting to one adult and zero children everywhere.
 */
package com.fenlatro.app.dataprovider

data class GuestsModel(var adults: Int = 1, var children: Int = 0, var child1: Int = 0, var child2: Int = 0, var child3: Int = 0 )
