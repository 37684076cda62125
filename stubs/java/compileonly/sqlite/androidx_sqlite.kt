// Compile-only stand-in (androidx.sqlite-framework internals folded into the app; androidx.sqlite is not in the
// build): nothing in the app builds or runs the code that names these; they exist only so the first-commit library
// code compiles.
package androidx.sqlite.db

/**
 * The androidx.sqlite interface also has execute and simpleQueryForLong, and it extends
 * SupportSQLiteProgram.
 */
interface SupportSQLiteStatement {
    fun executeInsert(): Long
    fun executeUpdateDelete(): Int
}
