package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * The launch config loaded at start: the new-user gift, the points mall and the redeem-code page.
 */
public class AppLaunch implements Serializable {

    private CouponModel newUserGiftBag;
    private IntegralMallBean integralMall;
    private ExchangeCodeBean exchangeCode;

    public CouponModel getNewUserGiftBag() {
        return newUserGiftBag;
    }

    public IntegralMallBean getIntegralMall() {
        return integralMall;
    }

    public ExchangeCodeBean getExchangeCode() {
        return exchangeCode;
    }

    /**
     * Where the redeem-code page is.
     */
    public static class ExchangeCodeBean implements Serializable {

        private String exchangeUrl;

        public String getExchangeUrl() {
            return exchangeUrl;
        }
    }
}
