/*
 * Update statement that rewrites every column of the `User` row whose id equals the User2's id; OR
 * ABORT stops the statement on a constraint violation.
 */
package com.evrirex.yummy.app.data.db.user;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class UserUpdateAdapter extends EntityDeletionOrUpdateAdapter<User2> {

    final UserDao_Impl dao;

    UserUpdateAdapter(final UserDao_Impl dao , final RoomDatabase database){
        super(database);
        this.dao = dao;
    }
    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `User` SET `id` = ?,`lid` = ?,`user_token` = ?,`english_name` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final User2 value) {
        // Placeholder 5 is the WHERE key. Binding the same id to 1 and 5 updates row 3 in place
        // for an id of 3 and leaves its key unchanged. If no row has that id, nothing changes.
        statement.bindLong(1, value.id);
        // bindString does not accept null, so null strings are bound as SQL NULL instead.
        if (value.lid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.lid);
        }
        if (value.userToken == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.userToken);
        }
        if (value.englishName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.englishName);
        }
        statement.bindLong(5, value.id);
    }
}
