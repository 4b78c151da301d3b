package com.evrirex.yummy.app.business.user.exchange.teacherwechat;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.Teacher;

/**
 * Calls the presenter's callbacks make to show a teacher for a given attempt or to start login.
 */
public interface TeacherWechatView extends BaseView {
    void showTeacher(Teacher teacher, int retryCount);
    void openLoginActivity();
}
