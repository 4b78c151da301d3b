/*
 * Parcelable holder of six public string fields that describe an application. Parcel reads are
 * positional, so writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.garrora.imonkey.lib_usermigration.widget.provicer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述: 应用信息<br>
 */
public class AppInfo implements Parcelable {

    public String packageName;
    public String appName;
    public String appId;
    public String versionName;
    public String channel;
    public String signature;


    public static final Parcelable.Creator<AppInfo> CREATOR = new AppInfoCreator();

    public AppInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor; reordering either side
        // silently swaps field values.
        dest.writeString(this.packageName);
        dest.writeString(this.appName);
        dest.writeString(this.appId);
        dest.writeString(this.versionName);
        dest.writeString(this.channel);
        dest.writeString(this.signature);
    }

    /**
     * Reads in the order writeToParcel wrote, and null strings come back as null.
     */
    protected AppInfo(Parcel in) {
        this.packageName = in.readString();
        this.appName = in.readString();
        this.appId = in.readString();
        this.versionName = in.readString();
        this.channel = in.readString();
        this.signature = in.readString();
    }
}
