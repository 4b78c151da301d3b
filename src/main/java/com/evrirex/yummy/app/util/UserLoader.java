/*
 * Fetches the first stored user via a reactive query; getUser returns whatever the callbacks have
 * written into the user field by then.
 */
package com.evrirex.yummy.app.util;

import com.evrirex.yummy.app.data.db.UserDbHelper;
import com.evrirex.yummy.app.data.db.user.User2;

/**
 * 工具类
 */
public class UserLoader {

    User2 user;

    public User2 getUser() {
        UserDbHelper.getInstance().getUserDao().getFirstUser().subscribe(new UserSuccessConsumer(this),
                new UserErrorConsumer(this));
        return user;
    }

}
