/*
 * Callbacks the presenter's response handlers call on the fragment: a verify result with its code,
 * a usage tip, or a login redirect. Error display comes from BaseView.
 */
package com.evrirex.yummy.app.business.user.exchange.checkcode;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.ExchangeCodeUseTip;
import com.evrirex.yummy.app.model.ExchangeCodeVerify;

public interface ExchangeCodeView extends BaseView {

    void showVerifyResult(ExchangeCodeVerify result, String exchangeCode);

    void showUseTip(ExchangeCodeUseTip useTip);

    void openLoginActivity();
}
