/*
 * Singleton Room database for the `User` table, built on the first getInstance call through a
 * holder class; Room supplies UserDbHelper_Impl, which provides the DAO.
 */
package com.evrirex.yummy.app.data.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.db.user.UserDao;

public abstract class UserDbHelper extends RoomDatabase {

    public static UserDbHelper getInstance() {
        return InstanceHolder.instance;
    }

    public abstract UserDao getUserDao();

    /**
     * The JVM initializes this class once, under its class-init lock, on first access. The
     * database is therefore built exactly once. allowMainThreadQueries lets DAO calls run on the
     * UI thread.
     */
    private static class InstanceHolder {
        private static UserDbHelper instance;
        static {
            Builder<UserDbHelper> builder = Room.databaseBuilder(YMApplication.getInstance().getApplicationContext(), UserDbHelper.class, "user.db");
            builder.allowMainThreadQueries();
            instance = builder.build();
        }
    }
}
