/*
 * Makes a tapped address row the only selected one when the list is not in manage mode. It clears
 * every model's flag and marks the tapped one. It then records that row's lid and position on the
 * adapter, enables the listener's button and redraws the list.
 */
package com.evrirex.yummy.app.business.user.address;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.model.AddressListModel;

@Instrumented
class AddressItemClickListener implements View.OnClickListener {
    final AddressListAdapter.AddressViewHolder holder;
    final AddressListAdapter adapter;

    AddressItemClickListener(AddressListAdapter.AddressViewHolder holder, AddressListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AddressListAdapter.class);
        // Rows cannot be selected in manage mode. The tracking calls still run before the return,
        // so each enter call is matched by an end call.
        if (adapter.isManageMode) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
            return;
        }

        int position = holder.getAdapterPosition();
        // getAdapterPosition returns -1 while the holder is being laid out or removed, and such
        // taps are dropped.
        if (position < 0 || position >= adapter.getItemCount()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
            return;
        }

        for (AddressListModel subItem : adapter.addresses) {
            subItem.setSelected(false);
        }
        adapter.addresses.get(position).setSelected(true);

        if (adapter.listener != null) {
            adapter.listener.onButtonState(true);
        }

        adapter.selectedLid = adapter.addresses.get(position).getLid();
        adapter.selectedPosition = position;

        adapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
