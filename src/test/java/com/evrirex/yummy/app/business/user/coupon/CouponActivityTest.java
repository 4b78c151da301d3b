package com.evrirex.yummy.app.business.user.coupon;

import static com.evrirex.yummy.app.Host.waitFor;
import static com.evrirex.yummy.app.business.user.address.AddressTest.layout;
import static com.evrirex.yummy.app.business.user.address.AddressTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppStatics;
import com.evrirex.yummy.app.Backend;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Coupons: the user's list by tab (a new user's two welcome coupons; none used), "use" leads to
 * the course; opened for an order, only coupons the order reaches can be picked, and the pick goes
 * back to the order.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void device() {
        Host.device();
    }

    @After
    public void clearAppStatics() {
        AppStatics.clear();
    }

    @Test
    public void tabsListTheCouponsAndUseLeadsToTheCourse() {
        TestLogin.registeredStudent("13800138071");
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
                CouponActivity.getStartIntent(RuntimeEnvironment.getApplication(), CouponActivity.FROM_USER_FRAGMENT)).setup().get();
        RecyclerView list = coupons.findViewById(R.id.couponRV);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 ? list : null);
        View welcome = row(coupons, 0);
        assertEquals("Welcome coupon", text(welcome, R.id.couponNameTV));
        assertEquals("50.00", text(welcome, R.id.nominalValueTV));
        assertEquals("100.00", text(row(coupons, 1), R.id.nominalValueTV));

        coupons.findViewById(R.id.usedTV).performClick();
        LottieTipsView tips = coupons.findViewById(R.id.lottie_layer);
        waitFor(() -> tips.getVisibility() == View.VISIBLE ? tips : null);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(coupons.findViewById(R.id.usedTV).isSelected());

        coupons.findViewById(R.id.unusedTV).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2 ? list : null);
        assertEquals(View.GONE, tips.getVisibility());
        row(coupons, 0).findViewById(R.id.useTV).performClick();
        Intent course = shadowOf(coupons).getNextStartedActivity();
        assertEquals(SystemClassActivity.class.getName(), course.getComponent().getClassName());
    }

    @Test
    public void forAnOrderOnlyReachableCouponsArePickedAndReturned() {
        TestLogin.registeredStudent("13800138072");
        // A system-course order of 500.00: the welcome coupon (from 100.00) fits, the system
        // course coupon (from 1000.00) does not.
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
                CouponActivity.getStartIntent(RuntimeEnvironment.getApplication(), CouponActivity.FROM_PRE_BOOK_ORDER,
                        null, 50000, 2)).setup().get();
        RecyclerView list = coupons.findViewById(R.id.couponRV);
        // The "don't use a coupon" row first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 ? list : null);
        assertEquals(View.GONE, coupons.findViewById(R.id.tabLL).getVisibility());
        View tooSmall = row(coupons, 2);
        assertEquals(View.VISIBLE, tooSmall.findViewById(R.id.unavailableIV).getVisibility());
        assertFalse(tooSmall.findViewById(R.id.couponRL).isEnabled());

        row(coupons, 1).findViewById(R.id.couponRL).performClick();
        assertTrue(coupons.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        CouponModel picked = (CouponModel) shadowOf(coupons).getResultIntent().getSerializableExtra("coupon");
        assertEquals("Welcome coupon", picked.getCouponName());
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.couponRV);
        layout(activity.getWindow().getDecorView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
