package com.evrirex.yummy.app.business.course.order;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.wxapi.WXPayEntryActivity;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.user.address.AddressEditActivity;
import com.evrirex.yummy.app.business.user.address.AddressListActivity;
import com.evrirex.yummy.app.business.user.address.AddressTest;
import com.evrirex.yummy.app.business.user.coupon.CouponActivity;
import com.evrirex.yummy.app.business.user.coupon.CouponActivityTest;
import com.evrirex.yummy.app.business.user.ordr.OrderActivity;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * The order page: a guest is sent to log in; a free trial week, with the address added on the
 * way, completes and shows in My orders; a paid course with a chosen coupon stays unpaid, whatever
 * WeChat answers, since the server took no payment.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PreBookOrderActivityTest extends AppTest {

    @Test
    public void guestIsSentToLogInFirst() {
        PreBookOrderActivity page = open("ge1", 1, 1);
        Intent login = waitFor(() -> shadowOf(page).getNextStartedActivityForResult()).intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aFreeTrialWeekWithAnAddressAddedOnTheWayCompletesAndShowsInMyOrders() {
        TestLogin.registeredStudent("13912340001");
        PreBookOrderActivity page = open("ge1", 1, 1);
        TextView name = page.findViewById(R.id.orderNameTV);
        waitFor(() -> name.getText().length() > 0 ? name : null);
        assertEquals("Level 1 trial week", name.getText().toString());
        assertEquals("0.00", text(page, R.id.favorablePriceTV));
        // Free: WeChat Pay is not offered, but without WeChat on the phone nothing is ordered.
        assertEquals(View.GONE, page.findViewById(R.id.payWeixinModeRL).getVisibility());
        page.findViewById(R.id.nextTV).performClick();
        assertEquals(page.getString(R.string.no_install_weixin), ShadowToast.getTextOfLatestToast());
        Host.installWeChat();
        page.findViewById(R.id.nextTV).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

        // No address yet: the form opens at once and its address comes back to the order.
        page.findViewById(R.id.addAddressTV).performClick();
        Intent toForm = Host.next(page);
        AddressEditActivity form = Host.open(toForm);
        AddressTest.saveAddressForm(form, "Amy's mum", "13912340001", "1 Park Road");
        Host.returnResult(form, page, toForm);
        assertEquals("Amy's mum", text(page, R.id.nameTV));

        page.findViewById(R.id.nextTV).performClick();
        ShadowActivity.IntentForResult success = waitFor(() -> shadowOf(page).getNextStartedActivityForResult());
        assertEquals(page.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        assertEquals(WebViewActivity.class.getName(), success.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(success.intent, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.getStartIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        RecyclerView list = orders.findViewById(R.id.orderRV);
        // The header and the one order.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 ? list : null);
        AddressTest.layout(orders.getWindow().getDecorView());
        View order = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Amy's mum", AddressTest.text(order, R.id.addresseeNameTV));
        assertEquals("¥0.00", AddressTest.text(order, R.id.actualAccountTV));
    }

    @Test
    public void aSystemCourseWithAChosenCouponStaysUnpaidWhateverWeChatAnswers() {
        TestLogin.registeredStudent("13912340002");
        addAddress("13912340002");
        Host.installWeChat();
        PreBookOrderActivity page = open("gs103", 1, 2);
        TextView price = page.findViewById(R.id.favorablePriceTV);
        waitFor(() -> price.getText().length() > 0 ? price : null);
        assertEquals("349.00", price.getText().toString());
        // The course's gift: its kind in the tag, its name beside it.
        assertEquals("Gift", text(page, R.id.giftTypeNameTV));
        assertEquals("Picture-book set", text(page, R.id.giftNameTV));

        // The coupon list for the order: "none", the welcome coupon, and the system course coupon
        // (from 1000.00), which this order doesn't reach and so can't be picked.
        page.findViewById(R.id.couponRL).performClick();
        Intent toCoupons = Host.next(page);
        CouponActivity coupons = Host.open(toCoupons);
        RecyclerView couponList = coupons.findViewById(R.id.couponRV);
        waitFor(() -> couponList.getAdapter() != null && couponList.getAdapter().getItemCount() == 3 ? couponList : null);
        View tooSmall = CouponActivityTest.row(coupons, 2);
        assertEquals("100.00", AddressTest.text(tooSmall, R.id.nominalValueTV));
        assertFalse(tooSmall.findViewById(R.id.couponRL).isEnabled());
        CouponActivityTest.row(coupons, 1).findViewById(R.id.couponRL).performClick();
        Host.returnResult(coupons, page, toCoupons);
        assertEquals("-¥50.00", text(page, R.id.couponAmountTV));
        assertEquals("349", price.getText().toString());

        // The address from the list.
        page.findViewById(R.id.addAddressTV).performClick();
        Intent toList = Host.next(page);
        AddressListActivity addresses = Host.open(toList);
        RecyclerView rows = addresses.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 ? rows : null);
        AddressTest.row(addresses, 0).performClick();
        addresses.findViewById(R.id.btn_confirm_push_address).performClick();
        Host.returnResult(addresses, page, toList);

        TextView next = page.findViewById(R.id.nextTV);
        next.performClick();
        // The order is placed and its pay request handed to WeChat; the button waits while WeChat
        // opens.
        Intent toWeChat = Host.next(page);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq request = new PayReq();
        request.fromBundle(toWeChat.getExtras());
        Order order = ReflectionHelpers.getField(page, "order");
        assertEquals(order.getWechatPrepay().getPrepayId(), request.prepayId);
        waitFor(() -> next.isEnabled() ? next : null);

        // WeChat answers "paid" to the app's pay page; the order page asks the server, which
        // took no payment.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        waitFor(() -> "支付失败，请重新支付".equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        assertFalse(page.isFinishing());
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
    public static AddressListModel addAddress(String phone) {
        return RetrofitClient.getInstance().getApiService()
                .addShippingAddress(UserSession.getUser().getUserToken(), "Amy's mum", 110100L, "1 Park Road",
                        110101L, null, phone, 110000L, null)
                .blockingFirst().getData();
    }
}
