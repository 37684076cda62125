/*
 * Adapts a framework SQLiteStatement to SupportSQLiteStatement: the bind methods come from
 * FrameworkSQLiteProgram, which receives the same statement, and the two execute methods delegate
 * straight to it.
 */
package app.database;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

public final class SqliteStatementWrapper extends FrameworkSQLiteProgram implements SupportSQLiteStatement {

    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    /**
     * Yields the row id of the inserted row, or -1 if the insert failed, as
     * SQLiteStatement.executeInsert does.
     */
    public final long executeInsert() {
        return statement.executeInsert();
    }

    /**
     * Yields the number of rows the statement changed.
     */
    public final int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
