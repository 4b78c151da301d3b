package com.evrirex.yummy.app.business.lesson;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.LessonDetailModel;
import com.evrirex.yummy.app.model.Order;

/**
 * Trial lesson detail screen driven by LessonDetailPresenter.
 */
public interface LessonDetailView extends BaseView {

    void goToLogin();

    /**
     * showTips is true when the detail was reloaded after a login from this screen.
     */
    void showLessonDetail(LessonDetailModel lessonDetail, boolean showTips);

    /**
     * The trial order was placed and paid (a trial is free).
     */
    void showPurchaseDialog(Order order);
}
