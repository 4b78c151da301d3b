package com.evrirex.yummy.app.business.user.exchange.checkcode;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.UserSession;

/**
 * Both requests first read the user from UserSession, then the consumer makes the API call. A
 * failure at that first step goes to the matching error consumer.
 */
public class ExchangeCodePresenter extends BasePresenter<ExchangeCodeView> implements ExchangeCodeHost {

    public void loadUseTip() {
        io.reactivex.x.a(UserSession.getUser())
                .b(io.reactivex.h.b_2.b())
                .a(io.reactivex.a.b.b_2.a())
                .a(new UseTipConsumer(ExchangeCodePresenter.this), new UseTipErrorConsumer(this));
    }

    /**
     * The code travels with VerifyConsumer so the result can be shown together with it.
     */
    public void verifyCode(String code) {
        io.reactivex.x.a(UserSession.getUser())
                .b(io.reactivex.h.b_2.b())
                .a(io.reactivex.a.b.b_2.a())
                .a(new VerifyConsumer(this, code), new VerifyErrorConsumer(this));
    }
}
