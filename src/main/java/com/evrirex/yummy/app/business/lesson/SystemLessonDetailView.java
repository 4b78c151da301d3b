package com.evrirex.yummy.app.business.lesson;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.LessonDetailModel;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.model.OrderStatus;

/**
 * System lesson detail screen driven by SystemLessonDetailPresenter.
 */
public interface SystemLessonDetailView extends BaseView {

    /**
     * A logged-in user pressed buy: lets them pick the goods.
     */
    void showBuyDialog();

    void goToLogin();

    void showLessonDetail(LessonDetailModel lessonDetail);

    void payWithWechat(Order order);

    /**
     * orderStatus is null when the order could not be checked.
     */
    void onPayResult(OrderStatus orderStatus);
}
