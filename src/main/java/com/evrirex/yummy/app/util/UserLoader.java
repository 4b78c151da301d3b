package com.evrirex.yummy.app.util;

import com.evrirex.yummy.app.data.db.UserDbHelper;
import com.evrirex.yummy.app.data.db.user.UserEntity;

/**
 * 工具类
 */
public class UserLoader {

    UserEntity user;

    public UserEntity getUser() {
        UserDbHelper.getInstance().getUserDao().queryUser().subscribe(new UserSuccessConsumer(this),
                new UserErrorConsumer(this));
        // Returns the field as the consumers last left it, or null if neither has run.
        return user;
    }

}
