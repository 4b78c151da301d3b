package com.garrora.imonkey.lib_usermigration.widget.provicer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an AppInfo in the field order writeToParcel uses.
 */
class AppInfoCreator implements Parcelable.Creator<AppInfo> {

    @Override
    public AppInfo createFromParcel(Parcel source) {
        return new AppInfo(source);
    }

    @Override
    public AppInfo[] newArray(int size) {
        return new AppInfo[size];
    }
}
