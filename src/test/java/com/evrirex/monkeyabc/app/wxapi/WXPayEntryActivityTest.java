/*
 * Runs WXPayEntryActivity under Robolectric with WeChat's cancel, failure and success answers in
 * turn, checking each broadcast's action, errCode and package, that the page finishes, and what
 * the static listener hears, in order.
 */
package com.evrirex.monkeyabc.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.paytype.PayAgent$PayType;
import com.evrirex.yummy.app.paytype.api.PayResultListener;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's pay answer as the app hears it: cancelled, failed or paid, each told to the waiting
 * listener and broadcast (with the code) to the app's own screens, after which the page closes.
 */
public class WXPayEntryActivityTest extends AppTest {

    @After
    public void clearPayListener() {
        // The listener is static, so it is cleared after each test to keep it from hearing the
        // next one.
        WXPayEntryActivity.setPayListener(null);
    }

    @Test
    public void eachPayAnswerIsToldToTheListenerAndBroadcastToTheApp() {
        List<String> heard = new ArrayList<>();
        WXPayEntryActivity.setPayListener(new PayResultListener() {
            @Override
            public void onPaySuccess(PayAgent$PayType payType) {
                heard.add(payType + " paid");
            }

            @Override
            public void onPayFailure(PayAgent$PayType payType, int errCode, String extraMsg) {
                heard.add(payType + " " + errCode);
            }
        });

        assertEquals("com.evrirex.yummy.app.ACTION_PAY_CANCEL", answer(-2).getAction());
        assertEquals("com.evrirex.yummy.app.ACTION_PAY_FAILED", answer(-1).getAction());
        Intent paid = answer(0);
        assertEquals("com.evrirex.yummy.app.ACTION_PAY_SUCCESS", paid.getAction());
        // The default -1 differs from 0, so a missing errCode extra fails here.
        assertEquals(0, paid.getIntExtra("errCode", -1));
        // The broadcast is addressed to the app's own package.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), paid.getPackage());
        // The listener hears codes 3 and 4 for WeChat's -2 and -1, while the broadcasts keep
        // WeChat's own codes.
        assertEquals(List.of("WECHATPAY 3", "WECHATPAY 4", "WECHATPAY paid"), heard);
    }

    /** Opens the pay result page with WeChat's answer and returns the broadcast it sent. */
    private static Intent answer(int errCode) {
        // A fresh page per answer, since each one finishes after answering.
        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        page.onResp(resp);
        assertTrue(page.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Broadcasts pile up over the whole test, so the newest one belongs to this answer.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(errCode, last.getIntExtra("errCode", 99));
        return last;
    }
}
