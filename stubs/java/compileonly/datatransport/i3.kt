// Compile-only stand-in (Google data transport internals folded into the app): nothing in the app builds or runs
// the code that names these; they exist only so the first-commit library branches compile. i3.i = SQLiteEventStore, g_2 = its Function, b_2 = PersistedEvent, h_2 = Metadata.
package i3

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

interface g_2 {
    fun apply(o: Any?): Any?
}

class i {
    class Clock {
        fun a(): Long = 0L
    }

    class Config {
        @JvmField val b: Int = 0
        @JvmField val d: Long = 0L
    }

    @JvmField val g = Clock()
    @JvmField val i = Config()

    fun B(count: Number, reason: e3.c_2, transportName: String?) {}
    fun h(): SQLiteDatabase = throw UnsupportedOperationException()
    fun A(function: Any?): Any? = null

    companion object {
        @JvmStatic fun W(cursor: Cursor, function: g_2): Any? = null
        @JvmStatic fun r(database: SQLiteDatabase, context: a3.j_2): Long? = null
        @JvmStatic fun M(ids: Iterable<*>): String = ""
    }
}

class b_2(@JvmField val a: Long, @JvmField val b: a3.j_2, @JvmField val c: Event) {
    class Event {
        fun c(): Builder = Builder()
    }

    class Builder {
        fun b(name: String?, value: String?): Builder = this
        fun d(): Event = Event()
    }
}

class h_2(@JvmField val a: String?, @JvmField val b: String?)
