/*
 * Room open-helper delegate for the user database: it creates and drops the single `User` table,
 * passes create and open events on to the callbacks registered on the owning UserDbHelper_Impl,
 * and checks after a migration that the table on disk matches the expected schema. RoomOpenHelper
 * calls these hooks. createAllTables runs on a new file, dropAllTables runs on a destructive
 * migration, and validateMigration compares the expected columns with the metadata SQLite reports.
 */
package com.evrirex.yummy.app.data.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class UserDbCallback extends RoomOpenHelper.Delegate {
    /**
     * Owning database, read for its callback list and told when a connection opens.
     */
    final  UserDbHelper_Impl database;

    /**
     * The version given to super is the schema version RoomOpenHelper compares against the file;
     * UserDbHelper_Impl passes 1.
     */
    UserDbCallback(final UserDbHelper_Impl _database , final int version){
        super(version);
        this.database = _database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lid` TEXT, `user_token` TEXT, `english_name` TEXT)");
        // Room's master table holds one row with the schema identity hash, and RoomOpenHelper
        // checks it on later opens against the hash passed in createOpenHelper, so the two
        // literals must change together with the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7ebb3576c50f9ecf9f014626a4b85275\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list can be null when none were registered, so it is checked before the
        // loop.
        if (database.callbacks() != null) {
            for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
                database.callbacks().get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Runs first so the connection field and the invalidation tracker are in place before any
        // registered callback receives the connection.
        database.onDatabaseOpened(_db);
        if (database.callbacks() != null) {
            for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
                database.callbacks().get(_i).onOpen(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS sync triggers before migrations run; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of `User`: name, type, NOT NULL flag and primary-key position (1 for id,
        // 0 for the rest), with no foreign keys or indices. TableInfo.equals compares it with what
        // SQLite reports, so a migration that left out english_name would throw here, and the
        // message would show both shapes.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(4);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUser.put("lid", new TableInfo.Column("lid", "TEXT", false, 0));
        _columnsUser.put("user_token", new TableInfo.Column("user_token", "TEXT", false, 0));
        _columnsUser.put("english_name", new TableInfo.Column("english_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
            throw new IllegalStateException("Migration didn't properly handle User(com.evrirex.yummy.app.data.db.model.User).\n"
                    + " Expected:\n" + _infoUser + "\n"
                    + " Found:\n" + _existingUser);
        }
    }
}
