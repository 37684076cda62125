// Compile-only stand-in (androidx.sqlite-framework internals folded into the app; androidx.sqlite is not in the
// build): nothing in the app builds or runs the code that names it; it exists only so the first-commit library code
// compiles.
package androidx.sqlite.db.framework

import android.database.sqlite.SQLiteProgram

/**
 * Has no binding methods, where the androidx class implements SupportSQLiteProgram by forwarding
 * to delegate.
 */
open class FrameworkSQLiteProgram(@JvmField val delegate: SQLiteProgram)
