package net.sqlcipher.database;

import java.io.File;

import net.sqlcipher.Cursor;

/**
 * Stand-in for SQLCipher's database (its native library cannot load on the JVM): it hands on to
 * android.database.sqlite, without encryption.
 */
public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public static SQLiteDatabase openOrCreateDatabase(File file) {
        // Takes no password, unlike SQLCipher's openOrCreateDatabase, which keys the file with
        // one.
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new Cursor(database.rawQuery(sql, selectionArgs));
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }
}
