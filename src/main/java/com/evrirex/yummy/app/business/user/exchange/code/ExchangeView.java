/*
 * Callbacks that ConvertCallback and ErrorConsumer call on the screen after a conversion attempt.
 */
package com.evrirex.yummy.app.business.user.exchange.code;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.Order;

public interface ExchangeView extends BaseView {

    void showTeacherWeChat(Order orderLid);

    void openLoginActivity();

}
