/*
 * Creates, opens, checks and empties the SQLite storage behind ContactDatabase, whose single table
 * LocalContact stores an auto-increment uid, a name and a phone number. createOpenHelper wraps a
 * RoomOpenHelper delegate in the helper factory from the configuration. On first creation the
 * delegate builds the tables and any registered callbacks run. On every open it stores the
 * database handle and starts invalidation tracking. On a schema change it compares the live table
 * with the expected shape. The identity hash written into room_master_table must match the first
 * hash passed to RoomOpenHelper, or opening will reject the file.
 */
package vn.evrevex.listener;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public class ContactDatabase_Impl extends ContactDatabase {

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming block, so this refuses to run on the UI thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside Room's own transaction so invalidation observers of
            // LocalContact are told once it commits.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `LocalContact`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint flushes the write-ahead log into the main file before VACUUM, which
            // SQLite cannot run inside an open transaction, hence the inTransaction check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only LocalContact is tracked, so observers are notified only for writes to that table.
        return new InvalidationTracker(this, "LocalContact");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 must equal the @Database version; the two strings are the expected
        // identity hash and the legacy hash checked against room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // uid is the only NOT NULL column; name and phone_number may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalContact` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `phone_number` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                        + "identity_hash TEXT)");
                // Row id 42 holds the identity hash, and INSERT OR REPLACE keeps exactly one such
                // row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a0b1c1842bcafbeb4c7d393d121fa01d\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `LocalContact`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were added to the builder, so the loop is
                // skipped.
                if (ContactDatabase_Impl.this.mCallbacks != null) {
                    final int _size = ContactDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ContactDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is kept before callbacks run so that they and later queries see an
                // open database.
                ContactDatabase_Impl.this.mDatabase = _db;
                ContactDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ContactDatabase_Impl.this.mCallbacks != null) {
                    final int _size = ContactDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ContactDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // The expected shape lists uid as INTEGER, not null, primary key position 1; the
                // other two columns are nullable TEXT with no key position, and there are no
                // foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsLocalContact = new HashMap<String, TableInfo.Column>(3);
                _columnsLocalContact.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
                _columnsLocalContact.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsLocalContact.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalContact = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalContact = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocalContact = new TableInfo("LocalContact", _columnsLocalContact, _foreignKeysLocalContact, _indicesLocalContact);
                final TableInfo _existingLocalContact = TableInfo.read(_db, "LocalContact");
                // Any difference in columns, types, nullability or keys fails the open with both
                // shapes in the message, rather than running against a wrong table.
                if (!_infoLocalContact.equals(_existingLocalContact)) {
                    throw new IllegalStateException("Migration didn't properly handle LocalContact(vn.evrevex.model.localcontact.LocalContact).\n"
                            + " Expected:\n" + _infoLocalContact + "\n"
                            + " Found:\n" + _existingLocalContact);
                }
            }
        }, "a0b1c1842bcafbeb4c7d393d121fa01d", "c748971313a69521634e6ddb2e427b44");
        // The file name comes from the configuration; a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqCfg = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqCfg);
        return _helper;
    }
}
