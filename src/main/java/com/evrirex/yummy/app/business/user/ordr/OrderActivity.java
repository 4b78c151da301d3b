/*
 * Shows the user's course orders. onCreate sets up a vertical list and asks the presenter for
 * everything in one page. The presenter answers through updateData, isNetDeviceAvailable and
 * openLoginActivity. A tap on a row's add-address area arrives in onAddAddressClick, which records
 * the row and opens either the address list (request 100) or the address editor (request 101).
 * onActivityResult then writes the chosen address into that row and sets RESULT_OK for whoever
 * started this screen.
 */
package com.evrirex.yummy.app.business.user.ordr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.user.address.AddressEditActivity;
import com.evrirex.yummy.app.business.user.address.AddressListActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.common.base.SpaceItemDecoration;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.model.MyOrdrListModel;
import com.evrirex.yummy.app.model.MyOrdrModel;
import com.evrirex.yummy.app.widget.BackTitle;
import com.evrirex.yummy.app.widget.lottie.LottieFactory;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;
import com.evrirex.yummy.app.widget.lottie.NetErrorLottieForActivity;
import com.evrirex.yummy.app.widget.lottie.NoCourseOrderLottie;

import java.util.List;

/**
 * Activity of 我的课程订单
 */

public class OrderActivity extends MVPBaseActivity<OrderView, OrderPresenter> implements OrderView, OrderAdapter.OnAddressClickListener {

    private BackTitle titleBar;
    private RecyclerView orderRecyclerView;
    private LinearLayoutManager layoutManager;
    private OrderAdapter adapter;
    /**
     * Last value given to updateData, set even when null. When it is non-null,
     * isNetDeviceAvailable keeps the tips hidden while offline.
     */
    private MyOrdrListModel orderListModel;

    /**
     * One overlay is used for both the network-error state and the empty-list state, and it is
     * reconfigured each time it is shown.
     */
    private LottieTipsView tipsView;

    /**
     * Adapter position of the row whose address is being added. onAddAddressClick sets it and
     * onActivityResult reads it. It stays -1 until the first tap.
     */
    private int pendingPosition = -1;
    /**
     * Chooses the list screen (true) or the editor (false) on the next address tap. Any successful
     * address result sets it to true, so later taps go to the list.
     */
    private boolean hasAddress = true;


    /**
     * onCreate reads the "hasAddress" extra and treats a missing extra as true.
     */
    public static Intent getStartIntent(Context context, boolean hasAddress) {
        Intent starter = new Intent(context, OrderActivity.class);
        starter.putExtra("hasAddress", hasAddress);
        return starter;
    }

    @Override
    public void isNetDeviceAvailable(boolean isAvailable) {
        // The error overlay appears only when offline and no data has arrived. For example,
        // offline with orderListModel already set leaves the tips hidden.
        if (isAvailable || orderListModel != null)
            tipsView.setVisibility(View.GONE);
        else {
            LottieFactory.create(NetErrorLottieForActivity.class).create(tipsView);
            tipsView.setOnActionClickListener(new NetErrorClickListener(this));
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result leaves hasAddress and this activity's result unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Code 100 is the address-list request sent by onAddAddressClick, and its result comes
        // under the "address_list_result" extra.
        if (requestCode == 100) {
            hasAddress = true;
            // Tells the caller of this activity that an address was set.
            OrderActivity.this.setResult(RESULT_OK);
            if (data != null) {
                AddressListModel addressListModel = data.getParcelableExtra("address_list_result");
                if (adapter != null) {
                    // updateAddress ignores a null model or one with an empty lid, and it only
                    // fills a row that has no address yet.
                    adapter.updateAddress(pendingPosition, addressListModel);
                }
            }

        } else if (requestCode == 101) {
            // Code 101 is the address-editor request, and its result comes under the
            // "address_edit_result_data" extra.
            hasAddress = true;
            OrderActivity.this.setResult(RESULT_OK);
            if (data != null) {
                AddressListModel addressListModel = data.getParcelableExtra("address_edit_result_data");
                if (adapter != null) {
                    adapter.updateAddress(pendingPosition, addressListModel);
                }
            }
        }
    }

    @Override
    public void onAddAddressClick(boolean isRoot, int position, String orderLid) {
        this.pendingPosition = position;
        if (hasAddress) {
            startActivityForResult(AddressListActivity.getStartIntent(this, true, orderLid, null), 100);
        } else {
            startActivityForResult(AddressEditActivity.getStartIntent(this, 0, null, true, orderLid), 101);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // startTraceActivity and endTraceActivity bracket onCreate for the Welvilio agent.
        ActivityInfo.startTraceActivity(OrderActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        Intent intent = getIntent();
        if(intent != null){
            hasAddress = intent.getBooleanExtra("hasAddress", true);
        }
        titleBar = findViewById(R.id.titleRL);
        titleBar.setTitle(R.string.my_orer);
        orderRecyclerView = findViewById(R.id.orderRV);
        tipsView = findViewById(R.id.lottie_layer);

        layoutManager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL; the WrongConstant suppression on onCreate covers this
        // literal.
        layoutManager.setOrientation(1);
        orderRecyclerView.setLayoutManager(layoutManager);

        // The dp_20 dimension is converted to whole pixels for the item decoration.
        int scrollDp = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        orderRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, scrollDp, 0, 0));
        orderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Page 1 with Integer.MAX_VALUE as the page size asks for all orders at once, and the rest
        // of the flow is driven by the presenter's callbacks.
        presenter.loadOrders(1, Integer.MAX_VALUE);
        ActivityInfo.endTraceActivity(OrderActivity.class.getName());
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }


    @Override
    public void openLoginActivity() {
        Intent intent = LoginActivity.getStartIntent(this);
        startActivityForResult(intent, 1110);
    }

    @Override
    public void updateData(MyOrdrListModel orderListModel) {
        // Stored before the null check, so a null response clears the earlier model.
        this.orderListModel = orderListModel;
        if (orderListModel != null) {
            List<MyOrdrModel> list = orderListModel.getList();
            // An empty or missing list creates no adapter. The blank item is inserted into the
            // model's own list, so 3 orders become 4 rows, and position 0 is the header.
            if (list != null && list.size() > 0) {
                // empty first item is shown as the header row
                MyOrdrModel mo = new MyOrdrModel();
                list.add(0, mo);
                if (adapter == null) {
                    adapter = new OrderAdapter(list, this);
                    adapter.setAddressClickListener(this);
                    orderRecyclerView.setAdapter(adapter);
                } else {
                    // A later non-empty response is appended together with its own leading blank
                    // item.
                    adapter.appendOrders(list);
                }
            }
        }

        // An adapter exists only after a non-empty list plus its header was set, so the empty
        // state shows until the first such response arrives.
        if (adapter != null && adapter.getItemCount() > 0) {
            tipsView.setVisibility(View.GONE);
        } else {
            LottieFactory.create(NoCourseOrderLottie.class).create(tipsView);
            tipsView.setOnActionClickListener(new NoOrderClickListener(this));
            tipsView.setVisibility(View.VISIBLE);
        }
    }
}
