/*
 * Logs in the seeded student and reaches the coupon screen from the user tab's coupon row. It then
 * checks the single coupon shown under each of the unused, used and expired tabs by name. Each tab
 * switch waits for both the tab's selected state and a count of one. From the unused tab, "use"
 * must start the system-course screen. The row helper reuses the address test's layout pass so
 * that holders exist before they are read.
 */
package com.evrirex.yummy.app.business.user.coupon;

import static com.evrirex.yummy.app.Host.waitFor;
import static com.evrirex.yummy.app.business.user.address.AddressTest.layout;
import static com.evrirex.yummy.app.business.user.address.AddressTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.study.Screens;
import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Coupons: the user's list by tab, for the seeded student who spent one coupon on an order and let
 * another expire (README), and "use" leads to the course. Picking one for an order is in
 * PreBookOrderActivityTest.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponActivityTest extends AppTest {

    @Test
    public void eachTabListsItsCouponsAndUseLeadsToTheCourse() {
        // This student's coupon history is seeded on the server; the wait ensures the login screen
        // has finished before the main screen opens.
        LoginActivity login = TestLogin.logIn("13700000009");
        waitFor(() -> login.isFinishing() ? login : null);
        MainActivity main = Screens.mainOnTab(3);
        // The header may not be built yet, so the view is null-checked before isShown.
        waitFor(() -> main.findViewById(R.id.userInfoRL) != null && main.findViewById(R.id.userInfoRL).isShown() ? main : null);
        main.findViewById(R.id.my_couponRL).performClick();
        // The screen started from the coupon row is opened through the Host helpers, so that a
        // live CouponActivity can be read.
        CouponActivity coupons = Host.open(Host.next(main));
        RecyclerView list = coupons.findViewById(R.id.couponRV);
        // The first load shows the unused tab, which is expected to hold one coupon.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 ? list : null);
        assertEquals("System course coupon", text(row(coupons, 0), R.id.couponNameTV));
        assertEquals("100.00", text(row(coupons, 0), R.id.nominalValueTV));

        coupons.findViewById(R.id.usedTV).performClick();
        // Every tab holds one coupon, so a count of 1 alone would pass before the switch; the
        // selected state confirms the new tab is showing.
        waitFor(() -> coupons.findViewById(R.id.usedTV).isSelected() && list.getAdapter().getItemCount() == 1 ? list : null);
        assertEquals("Welcome coupon", text(row(coupons, 0), R.id.couponNameTV));

        coupons.findViewById(R.id.expiredTV).performClick();
        waitFor(() -> coupons.findViewById(R.id.expiredTV).isSelected() && list.getAdapter().getItemCount() == 1 ? list : null);
        assertEquals("Spring coupon", text(row(coupons, 0), R.id.couponNameTV));

        coupons.findViewById(R.id.unusedTV).performClick();
        waitFor(() -> coupons.findViewById(R.id.unusedTV).isSelected() && list.getAdapter().getItemCount() == 1 ? list : null);
        // The list is reloaded for the unused tab first, so row 0 is again the unused coupon with
        // a "use" button.
        row(coupons, 0).findViewById(R.id.useTV).performClick();
        Intent course = shadowOf(coupons).getNextStartedActivity();
        assertEquals(SystemClassActivity.class.getName(), course.getComponent().getClassName());
    }

    /**
     * Same as the address test's row but on couponRV; it throws if the position has no bound
     * holder after layout.
     */
    public static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.couponRV);
        layout(activity.getWindow().getDecorView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
