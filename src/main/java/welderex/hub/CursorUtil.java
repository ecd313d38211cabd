/*
 * Cursor closing, and creation of the word-book tables in the app database.
 */
package welderex.hub;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public class CursorUtil {

    public static void close(Cursor cursor) {
        // Accepts null and an already closed cursor, so it fits finally blocks.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * 创建缺少的生词本表；已有的用户数据保留。
     */
    public static void resetDatabase() {
        SQLiteDatabase database = DatabaseHelper.getDatabase();
        // Each statement uses if not exists, so rerunning keeps existing tables and rows; a table
        // that already exists with other columns is left as it is.
        database.execSQL("create table if not exists memo_category (uid text, category_id integer, name text,"
                + " table_name text, version integer default 0, time integer default 0, stat integer default 0)");
        database.execSQL("create table if not exists memo_item (uid text, wid text, uwid text,"
                + " update_time integer default 0, stat integer default 0)");
        database.execSQL("create table if not exists memo_familiar (uid text, uwid text, level integer, time integer)");
        database.execSQL("create table if not exists memo_version (uid text primary key, version integer)");
        // Only reached when all four statements succeed; an exception leaves the flag unset.
        PreferenceManager.getInstance().setDatabaseInitialized(true);
    }
}
