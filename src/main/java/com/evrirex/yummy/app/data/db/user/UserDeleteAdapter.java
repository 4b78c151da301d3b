/*
 * Shared, reusable statement that deletes every row of the user table; SQLite matches table names
 * without regard to case, so `user` here is the `User` table.
 */
package com.evrirex.yummy.app.data.db.user;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UserDeleteAdapter extends SharedSQLiteStatement {

    final UserDao_Impl dao;

    UserDeleteAdapter(final UserDao_Impl dao,final RoomDatabase database){
        super(database);
        this.dao = dao;
    }
    @Override
    public String createQuery() {
        return "DELETE FROM user";
    }
}
