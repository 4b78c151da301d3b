/*
 * Handles the student-info response for a UserTokenConsumer and reads the presenter, mode and
 * login flag from it: status 200 passes the data to the view, while 401 or 20003 clears the
 * session and calls notLogin.
 */
package com.evrirex.yummy.app.business.main;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

class StudentInfoObserver extends BaseObserver<BaseRespMsg<StudentModel>> {

    final UserTokenConsumer parent;
    StudentInfoObserver(UserTokenConsumer c){parent=c;}

    @Override
    public void onSuccess(BaseRespMsg<StudentModel> studentModelBaseRespMsg) {
        // A null response, or any other status code, is dropped and the view gets no callback.
        if (studentModelBaseRespMsg != null) {
            if (studentModelBaseRespMsg.getStatusCode() == 200) {
                MainView view = parent.presenter.getView();
                // When getView returns null, the update is skipped.
                if(view != null){
                    view.updateStudent(studentModelBaseRespMsg.getData(), parent.mode);
                }
            } else if (studentModelBaseRespMsg.getStatusCode() == 401 || studentModelBaseRespMsg.getStatusCode() == 20003) { // 未登录/登录超时
                parent.presenter.clearUserSession();
                MainView view = parent.presenter.getView();
                if(view != null){
                    view.notLogin(parent.loginNotice);
                }
            }
        }
    }

    /**
     * Network errors are swallowed.
     */
    @Override
    public void onFailure(Throwable e) {
    }
}
