/*
 * Handles taps on an order row's add-address area. It drops rapid repeat taps, reads the row's
 * current adapter position, and passes that order's lid to the adapter's listener so an address
 * can be chosen. Every exit path calls trackViewOnClick and onClickEventEnd after
 * onClickEventEnter, so the two analytics hooks stay paired.
 */
package com.evrirex.yummy.app.business.user.ordr;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.util.AppUtils;

@Instrumented
class AddressClickListener implements View.OnClickListener{

    final OrderAdapter.OrderHolder holder;
    final OrderAdapter adapter;

    AddressClickListener(OrderAdapter.OrderHolder holder, OrderAdapter adapter){
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, OrderAdapter.class);
        // A tap that AppUtils.isFastClick() flags as a repeat is dropped, but it is still closed
        // out for both agents.
        if (AppUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
            return;
        }

        // The position is read at tap time, so a recycled holder still targets its current row;
        // getAdapterPosition returns -1 when the holder is unbound, and the range check rejects
        // it.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < adapter.getItemCount()) {
            // A null entry has no lid to pass on, so the tap ends here.
            if (adapter.orders.get(position) == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MethodInfo.onClickEventEnd();
                return;
            }
            // isRoot is passed as true on this path.
            if (adapter.listener != null)
                adapter.listener.onAddAddressClick(true, position, adapter.orders.get(position).getOrderLid());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
