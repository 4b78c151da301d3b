package com.evrirex.yummy.app.business.user.settting;

import android.app.Activity;

import com.evrirex.yummy.app.lib.permission.PermissionRequest;

import java.util.ArrayList;

/**
 * A permission request whose only own behaviour is fetching the user after a grant. Denial and
 * result handling just pass through to PermissionRequest.
 */
class PermissionCallback extends PermissionRequest {
    final SettingPresenter presenter;

    PermissionCallback(SettingPresenter presenter, Activity activity, String... strArr) {
        super(activity, strArr);
        this.presenter = presenter;
    }

    @Override
    protected void onDenied(ArrayList<String> arrayList, ArrayList<String> arrayList2, ArrayList<String> arrayList3) {
        super.onDenied(arrayList, arrayList2, arrayList3);
    }

    // once granted, continue by loading the user
    @Override
    protected void onGranted(ArrayList<String> arrayList) {
        super.onGranted(arrayList);
        this.presenter.fetchUser();
    }

    @Override
    protected void onResult(ArrayList<String> arrayList, ArrayList<String> arrayList2, ArrayList<String> arrayList3, ArrayList<String> arrayList4, ArrayList<String> arrayList5) {
        super.onResult(arrayList, arrayList2, arrayList3, arrayList4, arrayList5);
    }
}
