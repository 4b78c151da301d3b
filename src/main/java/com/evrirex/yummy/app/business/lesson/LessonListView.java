package com.evrirex.yummy.app.business.lesson;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.data.network.model.LessonListRespMsg;

import java.util.List;

/**
 * Lesson list screen driven by LessonListPresenter.
 */
public interface LessonListView extends BaseView {

    void showLessons(List<LessonListRespMsg.Lesson> lessons);

    /**
     * No logged-in user (or the user logged out): the login screen replaces the list.
     */
    void goToLogin();

    void showUserName(String userName, String englishName);
}
