package database.helper;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the maker's framework database callback, which cannot be had here.
 */
public interface DatabaseCallback {
    void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    void onCreate(SQLiteDatabase database);

    void onCorruption(SQLiteDatabase database);
}
