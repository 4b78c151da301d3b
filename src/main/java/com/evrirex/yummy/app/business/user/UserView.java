/*
 * Callbacks the user presenter and its observers use to drive the profile screen, implemented by
 * UserFragment. onLaunchLoaded carries back the type the launch request was made with.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.AppLaunch;
import com.evrirex.yummy.app.model.StudentModel;

public interface UserView extends BaseView {
    void updateStudent(StudentModel student);

    void isNetDeviceAvailable(boolean isAvailable);

    void refreshUserInfo();

    void notLogin();

    void openLoginActivity();

    void onLaunchLoaded(AppLaunch appLaunch, int type);

    void dismissLoading();

    void showLoading();
}
