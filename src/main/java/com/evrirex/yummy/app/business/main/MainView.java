/*
 * View side of the main screen: it receives a loaded student with its mode, or a notice that the
 * session has expired.
 */
package com.evrirex.yummy.app.business.main;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.StudentModel;

interface MainView extends BaseView {

    /**
     * 更新学生信息
     */
    void updateStudent(StudentModel student, int mode);
    /**
     * 用户信息失效，需要重新登录
     */
    void notLogin(boolean loginNotice);

}
