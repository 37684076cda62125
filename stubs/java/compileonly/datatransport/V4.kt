// Compile-only stand-in (Google data transport internals folded into the app): nothing in the app builds or runs
// the code that names these; they exist only so the first-commit library branches compile. V4.a_2 = a merged SQLiteEventStore function.
package V4

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore

class a_2(first: Any?, second: Any?, kind: Int, third: Any?) : SQLiteEventStore.Function<Any?, Any?> {
    override fun apply(input: Any?): Any? = null
}
