/*
 * Permission request bound to the settings presenter: once the requested permissions are granted,
 * it continues by asking the presenter to fetch the user. The denial and result hooks only defer
 * to the base request and add nothing.
 */
package com.evrirex.yummy.app.business.user.settting;

import android.app.Activity;

import com.evrirex.yummy.app.core.permission.PermissionRequest;

import java.util.ArrayList;

class PermissionCallback extends PermissionRequest {
    final SettingPresenter presenter;

    PermissionCallback(SettingPresenter presenter, Activity activity, String... strArr) {
        super(activity, strArr);
        this.presenter = presenter;
    }

    @Override
    protected void onPermissionDenied(ArrayList<String> arrayList, ArrayList<String> arrayList2, ArrayList<String> arrayList3) {
        super.onPermissionDenied(arrayList, arrayList2, arrayList3);
    }

    // once granted, continue by loading the user
    @Override
    protected void onPermissionGranted(ArrayList<String> arrayList) {
        super.onPermissionGranted(arrayList);
        // Runs after the base grant handling, and only on the granted path, so a denial never
        // triggers a user fetch.
        this.presenter.fetchUser();
    }

    @Override
    protected void onPermissionResult(ArrayList<String> arrayList, ArrayList<String> arrayList2, ArrayList<String> arrayList3, ArrayList<String> arrayList4, ArrayList<String> arrayList5) {
        super.onPermissionResult(arrayList, arrayList2, arrayList3, arrayList4, arrayList5);
    }
}
