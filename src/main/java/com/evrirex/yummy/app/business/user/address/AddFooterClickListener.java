/*
 * Forwards a tap on the list's add footer to the adapter's listener, wrapped in the analytics
 * enter, track and end calls.
 */
package com.evrirex.yummy.app.business.user.address;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class AddFooterClickListener implements View.OnClickListener {
    final AddressListAdapter.AddFooterViewHolder holder;
    final AddressListAdapter adapter;

    AddFooterClickListener(AddressListAdapter.AddFooterViewHolder holder,AddressListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AddressListAdapter.class);
        // The listener is read at click time, so one set later through setListener still gets the
        // tap. With no listener set, the click is only tracked.
        if (adapter.listener != null) {
            adapter.listener.onClickButtonAdd();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}
