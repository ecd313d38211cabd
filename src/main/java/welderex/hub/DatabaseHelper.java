/*
 * Lazily opens one shared database under the app's database path and hands the same connection to
 * every caller.
 */
package welderex.hub;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 应用数据库（生词本等），经 SQLCipher 打开。
 */
public class DatabaseHelper {
    private static final String NAME = "digitize.db";

    private static SQLiteDatabase database;
    private static String path;

    /**
     * Reopened when the application's database path changes.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        File file = DigitizeApplication.getInstance().getDatabasePath(NAME);
        if (database == null || !file.getPath().equals(path)) {
            // The databases folder may not exist yet on a fresh install, and opening the file
            // needs it.
            file.getParentFile().mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(file);
            path = file.getPath();
        }
        return database;
    }
}
