// Compile-only stand-in (Google data transport internals folded into the app): nothing in the app builds or runs
// the code that names these; they exist only so the first-commit library branches compile.
package com.google.android.datatransport.runtime.scheduling.persistence

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

class SQLiteEventStore {
    fun interface Function<T, U> {
        fun apply(input: T): U
    }

    class Metadata(@JvmField val key: String?, @JvmField val value: String?)

    class Clock {
        /**
         * Always gives zero, unlike the library's wall clock, which reads the current time.
         */
        fun getTime(): Long = 0L
    }

    class EventStoreConfig {
        val loadBatchSize: Int = 0
        val eventCleanUpAge: Long = 0L
    }

    @JvmField val wallClock = Clock()
    @JvmField val config = EventStoreConfig()

    fun recordLogEventDropped(count: Number, reason: LogEventDropped.Reason, logSource: String?) {}
    /**
     * Always throws, unlike the data transport library, where it opens the event database.
     */
    fun getDb(): SQLiteDatabase = throw UnsupportedOperationException()
    fun inTransaction(function: Any?): Any? = null

    companion object {
        @JvmStatic fun tryWithCursor(cursor: Cursor, function: Function<*, *>): Any? = null
        @JvmStatic fun getTransportContextId(database: SQLiteDatabase, context: TransportContext): Long? = null
        @JvmStatic fun toIdList(events: Iterable<*>): String = ""
    }
}

class PersistedEvent(val id: Long, val transportContext: TransportContext, val event: EventInternal) {
    companion object {
        @JvmStatic fun create(id: Long, transportContext: TransportContext, event: EventInternal) =
            PersistedEvent(id, transportContext, event)
    }
}
