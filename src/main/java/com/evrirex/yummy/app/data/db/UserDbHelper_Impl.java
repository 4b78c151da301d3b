/*
 * Concrete Room database behind UserDbHelper. It builds the SQLite open helper around
 * UserDbCallback, registers `User` with the invalidation tracker, creates the DAO on first use and
 * can empty the table. Room calls createOpenHelper and createInvalidationTracker while it sets up.
 * UserDbCallback later calls back into callbacks() and onDatabaseOpened when a connection opens.
 */
package com.evrirex.yummy.app.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evrirex.yummy.app.data.db.user.UserDao;
import com.evrirex.yummy.app.data.db.user.UserDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class UserDbHelper_Impl extends UserDbHelper {

    /**
     * volatile, so the double-checked creation in getUserDao publishes a fully built DAO to other
     * threads.
     */
    private volatile UserDao _userDao;

    @Override
    public UserDao getUserDao() {
        // The fast path reads without a lock. The second null check inside the lock stops two
        // racing threads from each creating a DAO.
        if (this._userDao != null) {
            return this._userDao;
        } else {
            synchronized (this) {
                if (this._userDao == null) {
                    this._userDao = new UserDao_Impl(this);
                }
                return this._userDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty, and `User` is the only
        // table watched for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1 and the third argument must match what UserDbCallback.createAllTables
        // writes; the fourth argument is RoomOpenHelper's legacy hash.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new UserDbCallback(this, 1), "7ebb3576c50f9ecf9f014626a4b85275", "5f4e652d6bd8e1241abf4b28dba1de7b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        // The factory carried in the configuration decides which SQLite implementation backs the
        // helper.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `User`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction has ended. A full WAL checkpoint and then VACUUM reclaim
            // the space of the deleted rows. VACUUM is skipped while an outer transaction is still
            // open, because SQLite refuses it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The open callback lives in its own class, outside RoomDatabase's subclasses, so it reaches
     * the protected callbacks and open hook through these two.
     */
    List<RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    /**
     * Stores the open connection in RoomDatabase's field and starts change tracking on it;
     * UserDbCallback.onOpen calls this before the registered callbacks.
     */
    void onDatabaseOpened(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
    }
}
