/*
 * Walks the redeem-code flow: check the code, pick a level, convert, skip the teacher step, add a
 * delivery address and commit. The redeem helper takes a fresh screen from typing the code to its
 * address step. saveAddressForm from the address test fills the form, and its result is handed
 * back to this screen. The second test checks the refusals: the next button stays disabled for a
 * short code, and used or expired codes each raise their own toast without leaving the code step.
 */
package com.evrirex.yummy.app.business.user.exchange;

import static com.evrirex.yummy.app.Host.waitFor;
import static com.evrirex.yummy.app.business.user.address.AddressTest.layout;
import static com.evrirex.yummy.app.business.user.address.AddressTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.user.address.AddressEditActivity;
import com.evrirex.yummy.app.business.user.address.AddressTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Redeem codes: a valid code is checked, spent on a level, and the gift's delivery address is
 * sent; codes already used or expired are refused, and short ones can't be sent.
 */
public class ExchangeActivityTest extends AppTest {

    @Test
    public void aCodeIsCheckedConvertedAndTheGiftAddressSent() {
        TestLogin.registeredStudent("13800138051");
        ExchangeActivity exchange = redeem("rc100101");

        // Step 3: no address yet, so the form opens.
        View select = waitFor(() -> exchange.findViewById(R.id.selectAddressTV));
        // The address label must read "Add a delivery address" before the test goes on, which
        // shows the student has no address yet.
        waitFor(() -> "Add a delivery address".equals(((android.widget.TextView) select).getText().toString()) ? select : null);
        View commit = exchange.findViewById(R.id.commitTV);
        // Commit stays disabled until an address is filled in.
        assertFalse(commit.isEnabled());
        select.performClick();
        // The form is started for a result, so its intent comes from the for-result queue and is
        // launched by hand.
        Intent toForm = shadowOf(exchange).getNextStartedActivityForResult().intent;
        AddressEditActivity form = Robolectric.buildActivity(AddressEditActivity.class, toForm).setup().get();
        AddressTest.saveAddressForm(form, "Lily", "13900001111", "1 Park Road");
        // Hands the form's result to this screen as if the form had returned; the name must then
        // appear and commit become enabled.
        shadowOf(exchange).receiveResult(toForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("Lily", text(exchange.getWindow().getDecorView(), R.id.nameTV));
        assertTrue(commit.isEnabled());

        commit.performClick();
        View success = exchange.findViewById(R.id.successRL);
        waitFor(() -> success.getVisibility() == View.VISIBLE ? success : null);
        exchange.findViewById(R.id.goMyCourseTV).performClick();
        assertTrue(exchange.isFinishing());
        // 1113 is the result code expected after choosing to go to the courses; its meaning is not
        // shown here.
        assertEquals(1113, shadowOf(exchange).getResultCode());
    }

    @Test
    public void usedExpiredAndShortCodesAreRefused() {
        TestLogin.registeredStudent("13800138052");
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class,
                ExchangeActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText code = exchange.findViewById(R.id.exchangeCodeET);
        View next = exchange.findViewById(R.id.nextTV);
        // "RC1001" has 6 characters and leaves next disabled, while the 8-character "RC200101"
        // enables it.
        code.setText("RC1001");
        assertFalse(next.isEnabled());

        code.setText("RC200101");
        assertTrue(next.isEnabled());
        // Clearing the toast record keeps a toast from an earlier step from satisfying the wait
        // below.
        ShadowToast.reset();
        next.performClick();
        assertEquals("This code has already been used", waitFor(ShadowToast::getTextOfLatestToast));

        code.setText("RC300101");
        ShadowToast.reset();
        next.performClick();
        assertEquals("This code has expired", waitFor(ShadowToast::getTextOfLatestToast));
        // Still on the code screen.
        assertNull(exchange.findViewById(R.id.gradeRV));
    }

    /**
     * Types the code on the redeem screen, checks it, chooses its first level and converts it, then
     * skips the teacher's WeChat step; returns the screen at its address step.
     */
    public static ExchangeActivity redeem(String code) {
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class,
                ExchangeActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) exchange.findViewById(R.id.exchangeCodeET)).setText(code);
        exchange.findViewById(R.id.nextTV).performClick();

        // The level list appears only after the server accepts the code and has at least one
        // level.
        RecyclerView grades = waitFor(() -> {
            RecyclerView list = exchange.findViewById(R.id.gradeRV);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
        View convert = exchange.findViewById(R.id.exchangeTV);
        // Convert stays disabled until a level is chosen.
        assertFalse(convert.isEnabled());
        // Layout is needed before the first level's holder can be found and tapped.
        layout(exchange.getWindow().getDecorView());
        grades.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootRL).performClick();
        assertTrue(convert.isEnabled());
        convert.performClick();

        // The teacher step appears after converting; the wait ends when its layout is visible, and
        // the skip button is then tapped.
        View skip = waitFor(() -> exchange.findViewById(R.id.jumpOverTV));
        waitFor(() -> exchange.findViewById(R.id.teacherWechatRL).getVisibility() == View.VISIBLE ? skip : null);
        // The level's teacher WeChat id is expected in this label before the step is skipped.
        assertEquals("老师微信号 teacher_l1", text(exchange.getWindow().getDecorView(), R.id.wechatNumTV));
        skip.performClick();
        return exchange;
    }
}
