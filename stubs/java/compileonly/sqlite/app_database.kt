// Compile-only stand-in (androidx.sqlite-framework internals folded into the app): nothing in the app builds or
// runs the code that names these; they exist only so the first-commit library code compiles. app.database.SqliteProgramWrapper = FrameworkSQLiteProgram.
package app.database

import android.database.sqlite.SQLiteProgram

open class SqliteProgramWrapper(@JvmField val program: SQLiteProgram)
