/*
 * Once the current user is known, tells the view whether to show the gold-limit reminder for the
 * course at the given position; GoldLimitRemindErrorConsumer sends the same decision when the user
 * lookup fails.
 */
package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.yummy.app.model.StudyCourseDetailModel;
import com.evrirex.yummy.app.model.User;

import io.reactivex.functions.Consumer;

class GoldLimitRemindConsumer implements Consumer<User> {

    final StudyDetailPresenter presenter;
    final StudyCourseDetailModel course;
    final int position;

    GoldLimitRemindConsumer(final StudyDetailPresenter presenter, final StudyCourseDetailModel course, final int position) {
        this.presenter = presenter;
        this.course = course;
        this.position = position;
    }

    @Override
    public void accept(final User user) throws Exception {
        // A null user leaves the uid empty, and the reminder decision is still sent.
        String userUid = "";
        if (user != null) {
            userUid = user.getUserUid();
        }
        //判断是否显示金币限制提醒
        final StudyDetailView view = this.presenter.getView();
        if (view != null) {
            // The flag is true when the threshold is at least the available number: threshold 50
            // with 50 available gives true, and with 51 available gives false.
            view.isClassAlsoRemindUserGoldLimit(course.getLessonGoldThreshold() >= course.getAvailableNum(),
                    userUid, position, course.getLessonGoldThreshold());
        }
    }

}
