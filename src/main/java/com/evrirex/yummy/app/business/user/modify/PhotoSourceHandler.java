/*
 * Routes the dialog's source code to the activity: 0 starts the camera flow, 1 starts the album
 * flow, and any other value, such as the cancel entry's -1, does nothing.
 */
package com.evrirex.yummy.app.business.user.modify;

class PhotoSourceHandler implements PhotoSourceDialog.OnSourceSelectedListener {
    
    final UserInfoModifyActivity activity;
    
    PhotoSourceHandler(UserInfoModifyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSourceSelected(int source) {
        switch (source) {
            case 0:
                activity.startCamera();
                break;
            case 1:
                activity.startAlbum();
                break;
            default:
                break;
        }
    }
    
}
