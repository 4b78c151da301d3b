package com.evrirex.yummy.app.business.course.detail;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.GoodsGroupDetail;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.model.OrderStatus;
import com.evrirex.yummy.app.model.StudentModel;

/**
 * Goods detail screen driven by GoodsDetailPresenter.
 */
public interface GoodsDetailView extends BaseView {

    void bindGoodsDetail(GoodsGroupDetail detail);

    /**
     * The session is no longer valid; the login screen is opened.
     */
    void navigateToLogin();

    /**
     * A guest pressed buy; asks to log in first.
     */
    void showLoginTip();

    /**
     * A logged-in user pressed buy; lets them pick grade or goods.
     */
    void showPurchaseChoice();

    /**
     * type is the payment mode the order was placed with: 1 WeChat, 11 free.
     */
    void onOrderCreated(Order order, int type);

    void showGiftReminder(StudentModel student);

    /**
     * status is null when the query failed; auto is true for the check made on returning to the
     * screen.
     */
    void onOrderStatusChecked(OrderStatus status, boolean auto);
}
