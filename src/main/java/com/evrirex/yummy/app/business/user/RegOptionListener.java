/*
 * Maps the photo-source choice to a permission request on the registration activity: index 0 asks
 * for camera permission, index 1 for storage permission, and any other index does nothing.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.business.user.modify.PhotoSourceDialog;

class RegOptionListener implements PhotoSourceDialog.OnSourceSelectedListener {
    final RegUserInfoActivity activity;

    RegOptionListener(RegUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSourceSelected(final int sourceIndex) {
        switch(sourceIndex) {
            case 0:
                activity.requestCameraPermission();
                break;
            case 1:
                activity.requestStoragePermission();
                break;
        }
    }
}
