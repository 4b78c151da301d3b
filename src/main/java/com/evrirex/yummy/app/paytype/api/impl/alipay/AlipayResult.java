/*
 * Reads three keys from the string map that Alipay's payV2 returns and keeps them as fields. Only
 * resultStatus has a getter, and toString prints all three on one line.
 */
package com.evrirex.yummy.app.paytype.api.impl.alipay;

import java.util.Map;

/**
 * The answer of Alipay's payV2: resultStatus ("9000" paid, "8000" waiting, "6001" cancelled ...),
 * result and memo.
 */
class AlipayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    /**
     * A null map leaves all three fields null, and a key missing from the map gives null for that
     * field.
     */
    AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            resultStatus = null;
            result = null;
            memo = null;
        } else {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }
    }

    String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
