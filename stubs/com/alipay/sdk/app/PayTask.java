// Stand-in for the Alipay SDK's PayTask: no payment can be made here, so payV2 answers at once that
// the user cancelled (resultStatus "6001"). The library's payV2 would start its pay screen and wait
// for it without a timeout, which never returns in a test JVM.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "payment cancelled: no payment service is available");
        result.put("result", "");
        return result;
    }
}
