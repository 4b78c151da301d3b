/*
 * Handles the level list response requested by LoadLevelsConsumer. The refresh indicator is
 * stopped before the response is examined. Status 200 passes the list to the view, 401 or 20003
 * clears the session and shows the logged-out state, and any other code shows an error; a null
 * response is shown as -10000 with the data_is_empty string. Failures and results other than 200
 * also hide the progress dialog, and each view call is skipped while no view is attached.
 */
package com.evrirex.yummy.app.business.study.course;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.LevelModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.log.YMLog;

import java.util.List;

class LevelListObserver extends BaseObserver<BaseRespMsg<List<LevelModel>>> {
    final LoadLevelsConsumer owner;

    LevelListObserver(LoadLevelsConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable throwable) {
        CourseTableView courseTableView = owner.presenter.getView();
        if (courseTableView != null) {
            courseTableView.finishRefresh();
            courseTableView.dismissProgressDialog();
        }
        YMLog.error("CourseTablePresenter", throwable, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<List<LevelModel>> respMsg) {
        // The view is fetched once up front and reused by every branch below.
        CourseTableView courseTableView = owner.presenter.getView();
        if (courseTableView != null) {
            courseTableView.finishRefresh();
        }
        if (respMsg != null) {
            if (respMsg.getStatusCode() == 200) {
                List<LevelModel> levels = respMsg.getData();
                if (courseTableView != null) {
                    courseTableView.updateLevelList(levels);
                }
            } else if (respMsg.getStatusCode() == 401 || respMsg.getStatusCode() == 20003) {
                owner.presenter.clearUserSession();
                if (courseTableView != null) {
                    courseTableView.notLogin();
                    courseTableView.dismissProgressDialog();
                }
            } else {
                if (courseTableView != null) {
                    courseTableView.showError(respMsg.getStatusCode(), respMsg.getStatusText());
                    courseTableView.dismissProgressDialog();
                }
            }
        } else {
            if (courseTableView != null) {
                courseTableView.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
                courseTableView.dismissProgressDialog();
            }
        }
    }
}
