/*
 * Drives a logged-in student's orders screen through a full round trip against the test backend.
 * First it shows the empty state, then a redeemed code creates an order, then an address is chosen
 * for that order from the address list, and finally a fresh screen shows that address again. Each
 * screen is a new Robolectric activity built by open(), so it loads whatever the backend holds at
 * that moment. orderRow() reads the order from adapter position 1, because position 0 is the
 * header.
 */
package com.evrirex.yummy.app.business.user.ordr;

import static com.evrirex.yummy.app.Host.waitFor;
import static com.evrirex.yummy.app.business.user.address.AddressTest.row;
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
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.user.address.AddressListActivity;
import com.evrirex.yummy.app.business.user.address.AddressTest;
import com.evrirex.yummy.app.business.user.exchange.ExchangeActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * My orders: none at first; an order (from a redeem code) shows its goods and amounts, and an
 * address picked from the list for it comes back to the order and is kept.
 */
public class OrderActivityTest extends AppTest {

    @Test
    public void anOrderShowsItsAmountsAndTakesAnAddressFromTheList() {
        // A newly registered student starts with no orders, so the first screen must show the
        // empty state.
        TestLogin.registeredStudent("13800138061");
        OrderActivity none = open();
        View tips = none.findViewById(R.id.lottie_layer);
        // The empty-state layer becoming visible proves the list loaded with nothing in it before
        // the redeem below.
        waitFor(() -> tips.getVisibility() == View.VISIBLE ? tips : null);

        // Redeeming the code is what creates the single order that the later screens list.
        ExchangeActivityTest.redeem("RC100101");
        // The list is opened in manager mode so that an address can be added before the order
        // screen asks to pick one.
        ActivityController<AddressListActivity> manager = Robolectric.buildActivity(AddressListActivity.class,
                AddressListActivity.getStartIntentForManager(RuntimeEnvironment.getApplication())).setup();
        AddressTest.addAddress(manager, "Lily", "13900001111", "1 Park Road");

        // A new screen is needed because the first one loaded before the order existed.
        OrderActivity orders = open();
        RecyclerView list = orders.findViewById(R.id.orderRV);
        // The header and the one order.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 ? list : null);
        View order = orderRow(orders);
        assertEquals("系统课 Level1", text(order, R.id.goodsNameTV));
        assertEquals("¥1299.00", text(order, R.id.totalAccountTV));
        // The whole 1299.00 is reduced, which is why the amount actually paid reads 0.00.
        assertEquals("-¥1299.00", text(order, R.id.reducedAccountTV));
        assertEquals("¥0.00", text(order, R.id.actualAccountTV));
        // The address block stays hidden until an address has been chosen for the order.
        assertEquals(View.GONE, order.findViewById(R.id.orderAddressRL).getVisibility());

        order.findViewById(R.id.add_address_layout).performClick();
        // Robolectric records the started-for-result intent instead of launching it, so the test
        // builds the picker itself from that same intent.
        Intent toList = shadowOf(orders).getNextStartedActivityForResult().intent;
        AddressListActivity pick = Robolectric.buildActivity(AddressListActivity.class, toList).setup().get();
        RecyclerView addresses = pick.findViewById(R.id.recyclerView);
        waitFor(() -> addresses.getAdapter().getItemCount() == 2 ? addresses : null);
        row(pick, 0).performClick();
        pick.findViewById(R.id.btn_confirm_push_address).performClick();
        waitFor(() -> pick.isFinishing() ? pick : null);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // Passes the picker's result intent back under the original request, as the framework
        // would on return.
        shadowOf(orders).receiveResult(toList, Activity.RESULT_OK, shadowOf(pick).getResultIntent());

        View updated = orderRow(orders);
        assertEquals(View.VISIBLE, updated.findViewById(R.id.orderAddressRL).getVisibility());
        assertEquals("Lily", text(updated, R.id.addresseeNameTV));
        // The order screen marks its own result OK once it has taken an address.
        assertEquals(Activity.RESULT_OK, shadowOf(orders).getResultCode());

        // The order keeps the address.
        OrderActivity again = open();
        // This screen was reopened from the backend, so seeing the phone number and street here
        // shows the address was saved with the order and not just drawn in the old view.
        RecyclerView list2 = again.findViewById(R.id.orderRV);
        waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getItemCount() == 2 ? list2 : null);
        assertEquals("13900001111", text(orderRow(again), R.id.mobileTV));
        assertTrue(text(orderRow(again), R.id.fullAddressTV).contains("1 Park Road"));
    }

    private static OrderActivity open() {
        return Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.getStartIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that have not been laid out, so the
     * decor view is laid out first.
     */
    private static View orderRow(OrderActivity orders) {
        RecyclerView list = orders.findViewById(R.id.orderRV);
        AddressTest.layout(orders.getWindow().getDecorView());
        return list.findViewHolderForAdapterPosition(1).itemView;
    }
}
