/*
 * Runs when the user lookup fails and still sends the gold-limit decision for the course at the
 * given position to the view, passing an empty uid in place of the user's.
 */
package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.yummy.app.model.StudyCourseDetailModel;

import io.reactivex.functions.Consumer;

class GoldLimitRemindErrorConsumer implements Consumer<Throwable> {

    final StudyDetailPresenter presenter;
    final StudyCourseDetailModel course;
    final int position;

    GoldLimitRemindErrorConsumer(final StudyDetailPresenter presenter, final StudyCourseDetailModel course, final int position) {
        this.presenter = presenter;
        this.course = course;
        this.position = position;
    }

    @Override
    public void accept(final Throwable throwable) throws Exception {
        //判断是否显示金币限制提醒
        final StudyDetailView view = this.presenter.getView();
        if (view != null) {
            // This uses the same rule as GoldLimitRemindConsumer, so the reminder is on when
            // threshold >= available.
            view.isClassAlsoRemindUserGoldLimit(course.getLessonGoldThreshold() >= course.getAvailableNum(),
                    "", position, course.getLessonGoldThreshold());
        }
    }
}
