package com.evrirex.yummy.app.business.user.coupon;

import static com.evrirex.yummy.app.Host.waitFor;
import static com.evrirex.yummy.app.business.user.address.AddressTest.layout;
import static com.evrirex.yummy.app.business.user.address.AddressTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.study.Screens;
import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Coupons: the user's list by tab (a new user's two welcome coupons; none used or expired), "use"
 * leads to the course. Picking one for an order is in PreBookOrderActivityTest.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponActivityTest extends AppTest {

    @Test
    public void tabsListTheCouponsAndUseLeadsToTheCourse() {
        TestLogin.registeredStudent("13800138071");
        MainActivity main = Screens.mainOnTab(3);
        waitFor(() -> main.findViewById(R.id.userInfoRL) != null && main.findViewById(R.id.userInfoRL).isShown() ? main : null);
        main.findViewById(R.id.my_couponRL).performClick();
        CouponActivity coupons = Host.open(Host.next(main));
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

        coupons.findViewById(R.id.expiredTV).performClick();
        waitFor(() -> coupons.findViewById(R.id.expiredTV).isSelected() && tips.getVisibility() == View.VISIBLE ? tips : null);
        assertEquals(0, list.getAdapter().getItemCount());

        coupons.findViewById(R.id.unusedTV).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2 ? list : null);
        assertEquals(View.GONE, tips.getVisibility());
        row(coupons, 0).findViewById(R.id.useTV).performClick();
        Intent course = shadowOf(coupons).getNextStartedActivity();
        assertEquals(SystemClassActivity.class.getName(), course.getComponent().getClassName());
    }

    public static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.couponRV);
        layout(activity.getWindow().getDecorView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
