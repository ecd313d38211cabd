/*
 * Singleton that resets word-book sync versions in the SQLCipher database that DatabaseHelper
 * returns.
 */
package welderex.hub;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 生词本同步状态。
 */
public class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    /**
     * 清空同步版本号，下次同步从头开始；生词不动。
     */
    public void reset() {
        SQLiteDatabase database = DatabaseHelper.getDatabase();
        // Deleting every memo_version row, then zeroing each category's version, makes the next
        // sync start from version 0 everywhere.
        database.execSQL("delete from memo_version");
        database.execSQL("update memo_category set version = 0");
    }
}
