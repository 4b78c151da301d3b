/*
 * View contract that the order subscribers call back into: quote updates, out-of-stock, login
 * redirect, order-status and submit results, and toggling the next control that the presenter's
 * flows re-enable.
 */
package com.evrirex.yummy.app.business.course.order;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.model.OrderStatus;
import com.evrirex.yummy.app.model.PreBookOrder;

interface PreBookOrderView extends BaseView {

    void updatePreBookOrder(PreBookOrder order);

    void noStock();

    void openLoginActivity();

    void checkoutOrderStatusSuccess(OrderStatus orderStatus, boolean checkout, String shippingAddressLid);

    void submitOrderSuccess(Order order, int paymentMode);

    void setNextTVEnabled(boolean enabled);

}
