/*
 * Enumerates the three payment channels that the payment result callbacks are tagged with.
 */
package com.evrirex.yummy.app.paytype;

public enum PayAgent$PayType {
        /**
         * 支付宝支付
         */
        ALIPAY,
        /**
         * 微信支付
         */
        WECHATPAY,
        /**
         * 银联支付
         */
        UPPAY
    }
