/*
 * Turns the avatar upload response into a single onUploadPhotoResult call on the presenter's view.
 * Only a non-null response with status code 200 counts as success, and only then is its data
 * passed on. Any other response, or a thrown error, reports failure with null data. Each path also
 * logs, including the server status text when a response exists.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.UploadHeadPhotoModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class UploadPhotoCallback extends BaseObserver<BaseRespMsg<UploadHeadPhotoModel>> {
    final RegUserInfoPresenter presenter;

    UploadPhotoCallback(RegUserInfoPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (presenter.view!=null) {
            presenter.view.onUploadPhotoResult(false,null);
        }
        YMLog.error(RegUserInfoPresenter.tag,throwable,"uploadHeadPhoto error");
    }

    @Override
    public void onSuccess(BaseRespMsg<UploadHeadPhotoModel> msg) {
        // For example, a response with status 500 skips this block, reports false and then logs
        // its status text.
        if ((msg!=null)&&(msg.getStatusCode()==200)) {
            if (presenter.view!=null) {
                presenter.view.onUploadPhotoResult(true,msg.getData());
            }
            YMLog.debug(RegUserInfoPresenter.tag,"uploadHeadPhoto success ");

            return;
        }
        if (presenter.view!=null) {
            presenter.view.onUploadPhotoResult(false,null);
        }
        if (msg!=null) {
            YMLog.info(RegUserInfoPresenter.tag,"uploadHeadPhoto failed getStatusText = "+msg.getStatusText());
            return;
        }
        YMLog.info(RegUserInfoPresenter.tag,"uploadHeadPhoto failed ");

    }
}
