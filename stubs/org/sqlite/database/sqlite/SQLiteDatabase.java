package org.sqlite.database.sqlite;

/**
 * Stand-in for the SQLite Android bindings' database type, which only appears in
 * database.helper.DatabaseCallback here; the framework's own database is not rebuilt.
 */
public class SQLiteDatabase {
}
