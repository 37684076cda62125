// Compile-only stand-in (androidx.sqlite-framework internals folded into the app): nothing in the app builds or
// runs the code that names these; they exist only so the first-commit library code compiles. sqlite.SqlStatement = SupportSQLiteStatement.
package sqlite

interface SqlStatement {
    fun executeInsert(): Long
    fun executeUpdateDelete(): Int
}
