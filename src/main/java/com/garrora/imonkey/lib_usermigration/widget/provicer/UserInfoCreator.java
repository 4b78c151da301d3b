package com.garrora.imonkey.lib_usermigration.widget.provicer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UserInfo in the field order writeToParcel uses.
 */
class UserInfoCreator implements Parcelable.Creator<UserInfo> {

    @Override
    public UserInfo createFromParcel(Parcel source) {
        return new UserInfo(source);
    }

    @Override
    public UserInfo[] newArray(int size) {
        return new UserInfo[size];
    }
}
