/*
 * Callbacks through which the presenter and its observers push each request's outcome to the
 * screen; the callers in this package guard each use with a null check on getView.
 */
package com.evrirex.yummy.app.business.user.modify;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.CheckSensitiveWordModel;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.UploadHeadPhotoModel;

public interface UserInfoModifyView extends BaseView {

    /**
     * The presenter passes its cost, consume and studentId arguments into these three positions in
     * that order.
     */
    void openEngNameSearchActivity(String token, String userId, int cost, int consumeTime, long startTime);

    void isNetDeviceAvailable(boolean isAvailable);

    void onStudentInfo(StudentModel model);

    void onCheckWordResult(CheckSensitiveWordModel model, boolean checkHead);

    void onUploadPhotoResult(boolean success, UploadHeadPhotoModel model);

    void onSaveInfo(boolean success, String errorMsg);

}
