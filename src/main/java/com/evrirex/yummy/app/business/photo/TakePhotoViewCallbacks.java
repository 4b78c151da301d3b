/*
 * Results the presenter pushes to the photo screen; a null bitmap or path signals that loading,
 * capturing or saving failed.
 */
package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.evrirex.yummy.app.common.base.BaseView;

interface TakePhotoViewCallbacks extends BaseView {
    void onPhotoBackground(Bitmap bitmap);

    void onBitmapGetFromView(int viewId, Bitmap bitmap);

    void onSharedSuccess(SendMessageToWX.Req req);

    void onPhotoSaveSuccess(String path);
}
