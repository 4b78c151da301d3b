/*
 * Parcelable holder of user fields; the boolean verified travels as one byte, 1 for true and 0 for
 * false.
 */
package com.garrora.imonkey.lib_usermigration.widget.provicer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述: 用户信息<br>
 */
public class UserInfo implements Parcelable {

    public String userId;
    public String nickname;
    public String avatarUrl;
    public boolean verified;

    public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();

    public UserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        // The parcel order differs from the declaration order: verified comes before avatarUrl,
        // and the constructor reads in this same order.
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
        dest.writeString(this.avatarUrl);
    }

    protected UserInfo(Parcel in) {
        this.userId = in.readString();
        this.nickname = in.readString();
        // Any non-zero byte reads back as true.
        this.verified = in.readByte() != 0;
        this.avatarUrl = in.readString();
    }
}
