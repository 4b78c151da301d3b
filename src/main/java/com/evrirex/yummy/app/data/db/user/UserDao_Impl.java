/*
 * Room DAO for the `User` table. deleteAll runs a shared DELETE statement inside a transaction.
 * getFirstUser wraps a prepared query in a Single, and the query executes on subscribe through
 * UserFirstQueryCallable.
 */
package com.evrirex.yummy.app.data.db.user;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

public final class UserDao_Impl implements UserDao {

    /**
     * Package-visible so UserFirstQueryCallable can run its query through this database.
     */
    final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    private final SharedSQLiteStatement deleteAdapter;

    public UserDao_Impl(final RoomDatabase database){
        this.database = database;
        this.insertionAdapter = new UserInsertionAdapter(this,database);
        this.updateAdapter = new UserUpdateAdapter(this,database);
        this.deleteAdapter = new UserDeleteAdapter(this,database);
    }

    @Override
    public void deleteAll() {
        // acquire reuses one compiled statement. The finally block ends the transaction, rolling
        // back unless setTransactionSuccessful ran, and returns the statement even if the delete
        // throws.
        final SupportSQLiteStatement statement = deleteAdapter.acquire();
        database.beginTransaction();
        try{
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
            deleteAdapter.release(statement);
        }
    }

    @Override
    public Single<User2> getFirstUser() {
        // Orders by id and keeps one row, so with ids 3, 5 and 7 the row with id 3 comes back. The
        // query is acquired now with no arguments but runs only when the Single is subscribed.
        final String sql = "SELect * FROM user order by id limit 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql,0);
        return Single.fromCallable(new UserFirstQueryCallable(this,statement));
    }
}
