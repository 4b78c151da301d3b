/*
 * Callbacks that the splash observers use to hand back the launch and student results; null means
 * the load did not succeed.
 */
package com.evrirex.yummy.app.business.splash;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.AppLaunch;
import com.evrirex.yummy.app.model.StudentModel;

public interface SplashView extends BaseView {
    void updateLaunch(AppLaunch launch);

    void updateStudent(StudentModel student);
}
