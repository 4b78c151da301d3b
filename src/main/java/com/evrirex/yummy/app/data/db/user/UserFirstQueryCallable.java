/*
 * Callable behind UserDao.getFirstUser. It runs the prepared query, maps the first cursor row to a
 * User2 and throws EmptyResultSetException when there is no row, so the Single signals an error
 * instead of emitting null. The pooled query is released from finalize, not after call(), so every
 * subscription can call it again.
 */
package com.evrirex.yummy.app.data.db.user;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class UserFirstQueryCallable implements Callable<User2> {

    final UserDao_Impl dao;

    final RoomSQLiteQuery statement;

    UserFirstQueryCallable(final UserDao_Impl dao , final RoomSQLiteQuery statement){
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    protected void finalize(){
        statement.release();
    }

    @Override
    public User2 call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.database, statement, false);
        try {
            // Each lookup throws if the result lacks that column, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLid = CursorUtil.getColumnIndexOrThrow(_cursor, "lid");
            final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token");
            final int _cursorIndexOfEnglishName = CursorUtil.getColumnIndexOrThrow(_cursor, "english_name");
            final User2 _result;
            // With an empty table moveToFirst is false and _result stays null, which the check
            // below turns into an error.
            if(_cursor.moveToFirst()){
                final String _tmpLid;
                _tmpLid = _cursor.getString(_cursorIndexOfLid);
                final String _tmpUserToken;
                _tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
                // The constructor takes lid and token; id and english name are filled in next.
                _result = new User2(_tmpLid,_tmpUserToken);
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.englishName = _cursor.getString(_cursorIndexOfEnglishName);
            }else{
                _result = null;
            }
            if(_result == null){
                // The message includes the SQL text, so the error shows which query came back
                // empty.
                throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
            }
            return _result;
        }finally {
            // The cursor is closed whether the row is returned or an exception escapes.
            _cursor.close();
        }

    }
}
