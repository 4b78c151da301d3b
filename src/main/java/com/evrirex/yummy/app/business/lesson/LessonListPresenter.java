package com.evrirex.yummy.app.business.lesson;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.UserSession;

/**
 * Lesson list of an earlier app version. Only a logged-in user sees it, under their English name.
 * This version's API has no lesson-list request, so the list reports that it cannot be loaded.
 */
public class LessonListPresenter extends BasePresenter<LessonListView> {

    public void loadLessons() {
        LessonListView view = getView();
        if (view == null) {
            return;
        }
        if (!UserSession.checkLoginStatus()) {
            view.goToLogin();
            return;
        }
        view.showUserName(UserSession.getEngName(), UserSession.getEngName());
        view.showError(-1, YMApplication.getInstance().getString(R.string.lesson_data_unavailable));
    }

    /**
     * Ends the session on this device and returns to the login screen.
     */
    public void logout() {
        clearUserSession();
        LessonListView view = getView();
        if (view != null) {
            view.goToLogin();
        }
    }
}
