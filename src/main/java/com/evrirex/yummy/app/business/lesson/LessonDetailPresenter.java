package com.evrirex.yummy.app.business.lesson;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.model.LessonDetailModel;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Trial lesson detail of an earlier app version. Signing up places a free order for the lesson's
 * first goods; a guest is sent to log in first. This version's API has no lesson-detail request,
 * so loading the detail reports that it cannot be loaded.
 */
public class LessonDetailPresenter extends BasePresenter<LessonDetailView> {

    public void recordLesson(String coursePhaseLid, boolean showTips) {
        LessonDetailView view = getView();
        if (view != null) {
            view.showError(-1, YMApplication.getInstance().getString(R.string.lesson_data_unavailable));
        }
    }

    public void signUp(LessonDetailModel lessonDetail) {
        LessonDetailView view = getView();
        if (view == null) {
            return;
        }
        if (!UserSession.checkLoginStatus()) {
            view.goToLogin();
            return;
        }
        if (lessonDetail == null || lessonDetail.getGradeGoods() == null || lessonDetail.getGradeGoods().isEmpty()) {
            return;
        }
        view.showProgressDialog();
        RetrofitClient.getInstance().getApiService()
                .bookOrder(UserSession.getUser().getUserToken(),
                        LessonOrderBody.create(lessonDetail.getGradeGoods().get(0), 0, 11))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TrialOrderCallback(this));
    }
}
