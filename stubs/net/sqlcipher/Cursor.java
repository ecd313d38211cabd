package net.sqlcipher;

import android.database.CursorWrapper;

/**
 * Stand-in for SQLCipher's cursor (its native library cannot load on the JVM): it hands on to an
 * android.database cursor.
 */
public class Cursor extends CursorWrapper {

    /**
     * A concrete class wrapping an Android cursor in this stub, whereas SQLCipher's Cursor is an
     * interface extending Android's.
     */
    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
