/*
 * Room entity for destinationTable; the unique index on json makes a second row with the same JSON
 * string conflict.
 */
package com.fenlatro.app.db.models

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity ( tableName = "destinationTable",
    indices = [Index(value=["json"], unique=true)])
data class DestData(
    @PrimaryKey(autoGenerate = true)
    val id: Int?=null,
    val json: String?=null,
    val timestamp: Long?=null
)
