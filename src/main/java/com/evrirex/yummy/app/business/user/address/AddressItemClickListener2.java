/*
 * Opens the address edit screen for a tapped address row. The address is read from the adapter's
 * list at the holder's current position. The adapter's manage-mode flag chooses between two start
 * intents, and both get the same 1, false and null arguments.
 */
package com.evrirex.yummy.app.business.user.address;

import android.content.Intent;
import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.model.AddressListModel;

@Instrumented
class AddressItemClickListener2 implements View.OnClickListener {

    final AddressListAdapter.AddressViewHolder holder;
    final AddressListAdapter adapter;

    AddressItemClickListener2(AddressListAdapter.AddressViewHolder holder, AddressListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, AddressListAdapter.class);
        int position = holder.getAdapterPosition();
        // getAdapterPosition can be -1 when the row is no longer bound, and a stale position can
        // run past the list. Out-of-range taps therefore just close the tracking calls and return
        // without touching the list.
        if (position < 0 || position >= adapter.getItemCount()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            MethodInfo.onClickEventEnd();
            return;
        }
        AddressListModel address = adapter.addresses.get(position);
        Intent intent = null;
        if (adapter.isManageMode)
            intent = AddressEditActivity.getStartIntentForAddressManager(view.getContext(), 1, address, false, null);
        else
            intent = AddressEditActivity.getStartIntent(view.getContext(), 1, address, false, null);
        view.getContext().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
