package com.evrirex.yummy.app.business.course.order;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppStatics;
import com.evrirex.yummy.app.Backend;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.course.detail.experience.ExperienceActivity;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.business.splash.SplashActivity;
import com.evrirex.yummy.app.business.user.address.AddressListActivity;
import com.evrirex.yummy.app.business.user.coupon.CouponActivity;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.common.udc.UdcHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/**
 * The order page: a guest is sent to log in; a free trial week completes and shows its success
 * page; a paid course stays unpaid, whatever the pay app reports, since the server decides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PreBookOrderActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void startAsGuest() {
        Host.device();
        // A login of an earlier test lives on in the account SDK's singletons: log it out first.
        UdcHelper.getInstance().logout();
    }

    @After
    public void clearAppStatics() {
        AppStatics.clear();
    }

    @Test
    public void guestIsSentToLogInFirst() {
        PreBookOrderActivity page = open("ge1", 1, 1);
        Intent login = waitFor(() -> shadowOf(page).getNextStartedActivityForResult()).intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void freeTrialWeekCompletesAndShowsItsSuccessPage() throws Exception {
        TestLogin.registeredStudent("13912340001");
        AddressListModel address = addAddress("13912340001");
        PreBookOrderActivity page = open("ge1", 1, 1);
        TextView name = page.findViewById(R.id.orderNameTV);
        waitFor(() -> name.getText().length() > 0 ? name : null);
        assertEquals("Level 1 trial week", name.getText().toString());
        assertEquals("0.00", text(page, R.id.favorablePriceTV));
        assertEquals("暂无可用", text(page, R.id.couponAmountTV));
        // Free: WeChat Pay is not offered.
        assertEquals(View.GONE, page.findViewById(R.id.payWeixinModeRL).getVisibility());

        // Without WeChat on the phone nothing is ordered, free or not.
        page.findViewById(R.id.nextTV).performClick();
        assertEquals(page.getString(R.string.no_install_weixin), ShadowToast.getTextOfLatestToast());
        Host.installWeChat();
        // An address must be chosen first.
        page.findViewById(R.id.nextTV).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        chooseAddress(page, address);
        assertEquals(address.getFullAddress(), text(page, R.id.addressTV));

        page.findViewById(R.id.nextTV).performClick();
        ShadowActivity.IntentForResult success = waitFor(() -> shadowOf(page).getNextStartedActivityForResult());
        assertEquals(page.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        assertEquals(WebViewActivity.class.getName(), success.intent.getComponent().getClassName());
        assertTrue(success.intent.getStringExtra("url"), success.intent.getStringExtra("url").contains("/order/success.html?orderLid="));
        // Leaving the success page closes the order page with OK.
        shadowOf(page).receiveResult(success.intent, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // The trial page now shows the week as joined.
        ExperienceActivity trial = Robolectric.buildActivity(ExperienceActivity.class,
                ExperienceActivity.getStartIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        View joined = trial.findViewById(R.id.rl_also_bottom);
        waitFor(() -> joined.getVisibility() == View.VISIBLE ? joined : null);
        assertEquals(View.GONE, trial.findViewById(R.id.rl_bottom).getVisibility());
        // And the next start of the app opens on the study tab.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toMain = waitFor(() -> {
            // Earlier pages' starts are still listed; the splash's is the main screen.
            for (Intent next = shadowOf(splash).getNextStartedActivity(); next != null; next = shadowOf(splash).getNextStartedActivity()) {
                if (next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                    return next;
                }
            }
            return null;
        });
        assertEquals("1", toMain.getStringExtra("tab"));
    }

    @Test
    public void paidCourseWithoutCouponStaysUnpaidEvenWhenThePayAppReportsSuccess() throws Exception {
        TestLogin.registeredStudent("13912340002");
        AddressListModel address = addAddress("13912340002");
        PreBookOrderActivity page = open("gs103", 1, 2);
        TextView price = page.findViewById(R.id.favorablePriceTV);
        waitFor(() -> price.getText().length() > 0 ? price : null);
        // 399.00 less the new user's 50.00 welcome coupon, paid with WeChat.
        assertEquals("349.00", price.getText().toString());
        assertEquals("-¥50.00", text(page, R.id.couponAmountTV));
        assertEquals(View.VISIBLE, page.findViewById(R.id.payWeixinModeRL).getVisibility());
        // The buyer opens the coupon list (told the chosen coupon and the price) and picks none.
        page.findViewById(R.id.couponRL).performClick();
        Intent coupons = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CouponActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(39900, coupons.getIntExtra("goodsPriceValue", 0));
        assertTrue(coupons.getStringExtra("currentCouponLid").startsWith("CP"));
        CouponModel none = new CouponModel();
        none.setNoUse(true);
        shadowOf(page).receiveResult(coupons, Activity.RESULT_OK, new Intent().putExtra("coupon", none));
        assertEquals("399", price.getText().toString());
        assertEquals("不使用", text(page, R.id.couponAmountTV));
        Host.installWeChat();
        chooseAddress(page, address);

        page.findViewById(R.id.nextTV).performClick();
        TextView next = page.findViewById(R.id.nextTV);
        // The order is placed and handed to WeChat; the button waits while WeChat opens.
        waitFor(() -> next.isEnabled() ? next : null);
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        // A success report from the pay app is checked with the server, which says unpaid.
        page.sendBroadcast(new Intent("com.evrirex.yummy.app.ACTION_PAY_SUCCESS")
                .setPackage(page.getPackageName()).putExtra("errCode", 0));
        waitFor(() -> "支付失败，请重新支付".equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        assertTrue(!page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    private static PreBookOrderActivity open(String goodsLid, int grade, int courseType) {
        return Robolectric.buildActivity(PreBookOrderActivity.class,
                PreBookOrderActivity.getStartIntent(RuntimeEnvironment.getApplication(), goodsLid, grade, courseType))
                .setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The logged-in user already has a shipping address (saved through the app's API). */
    private static AddressListModel addAddress(String phone) {
        return RetrofitClient.getInstance().getApiService()
                .addShippingAddress(UserSession.getUser().getUserToken(), "Amy's mum", 110100L, "1 Park Road",
                        110101L, null, phone, 110000L, null)
                .blockingFirst().getData();
    }

    /** Taps the address row and answers for the address list, as picking the address there does. */
    private static void chooseAddress(PreBookOrderActivity page, AddressListModel address) {
        page.findViewById(R.id.addAddressTV).performClick();
        Intent list = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), list.getComponent().getClassName());
        shadowOf(page).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("address_list_result", (android.os.Parcelable) address));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
