/*
 * Screen-side contract the presenter drives: class detail, login and network state, the dialog
 * backdrop, navigation and student info. The progress-dialog calls come from BaseView.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.SystemClassModel;

public interface SystemClassDetailView extends BaseView {
    void setSaleSystemDetail(SystemClassModel detailModel); // 设置系统课状态

    void openLoginActivity(); // 跳转登录页

    void isNetDeviceAvailable(boolean isAvailable); //是否有网络

    void showDialogBackGround(); // 显示弹框背景

    void hideDialogBackGround(); // 隐藏弹框背景

    void isLogin(boolean isAvailable); // 是否登录

    /**
     * Called right after the presenter hides the dialog backdrop.
     */
    void openPreBookOrderActivity(String trialLessonID, int trialPointType);

    // 修改学员信息
    void updateStudentInfo(StudentModel model);
}
