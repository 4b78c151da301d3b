/*
 * Insert statement for User2 rows; bind fills the four placeholders in column order and writes SQL
 * NULL for any null string.
 */
package com.evrirex.yummy.app.data.db.user;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class UserInsertionAdapter extends EntityInsertionAdapter<User2> {

    final UserDao_Impl dao ;

    UserInsertionAdapter(final UserDao_Impl dao,final RoomDatabase database){
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement key. A
        // User2 left at its default id 0 gets a fresh key, while one with id 7 is inserted as 7,
        // and OR ABORT fails it if 7 already exists.
        return "INSERT OR ABORT INTO `User`(`id`,`lid`,`user_token`,`english_name`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement , final User2 value){
        // id is a primitive int, so it is always bound as a number and never as NULL.
        statement.bindLong(1,value.id);
        if (value.lid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2,value.lid);
        }
        if (value.userToken == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3,value.userToken);
        }
        if (value.englishName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4,value.englishName);
        }
    }
}
