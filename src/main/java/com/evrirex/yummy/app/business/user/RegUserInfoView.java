/*
 * Callbacks the presenter uses to drive the registration-info screen: the upload outcome,
 * navigation to the English-name step, the birthday label and the Next button state.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.model.UploadHeadPhotoModel;

public interface RegUserInfoView {

    void onUploadPhotoResult(boolean success, UploadHeadPhotoModel model);

    void openEngNameActivity(String userToken, String userLid, int sex, int grade,
                             long birthday, String headUrl);

    void updateBirthDayView(String birthday);

    void updateNextButtonStatus(boolean enabled);
}
