/*
 * Reports an avatar upload to the view as a success flag plus model. It passes true with the
 * response data only for status 200. Any other status, a null response or a thrown error gives
 * false with null.
 */
package com.evrirex.yummy.app.business.user.modify;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.UploadHeadPhotoModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class UploadPhotoObserver extends BaseObserver<BaseRespMsg<UploadHeadPhotoModel>> {

    final UserInfoModifyPresenter presenter;

    UploadPhotoObserver(UserInfoModifyPresenter presenter) {
        this.presenter = presenter;
    }

    public void onFailure(Throwable e) {
        UserInfoModifyView view = presenter.getView();
        if (view != null)
            view.onUploadPhotoResult(false, null);
    }

    public void onSuccess(BaseRespMsg<UploadHeadPhotoModel> model) {
        // The null check comes first so a missing response falls into the failure branch instead
        // of throwing.
        if (model != null && model.getStatusCode() == 200) {
            UserInfoModifyView view = presenter.getView();
            if (view != null)
                view.onUploadPhotoResult(true, model.getData());
        } else {
            UserInfoModifyView view = presenter.getView();
            if (view != null)
                view.onUploadPhotoResult(false, null);
        }
    }
}
