/*
 * Handles a tap on an address row's control by opening a confirm dialog. The dialog is stored in
 * the adapter's dialog field, and its listener receives this object, which carries the row's
 * holder and adapter. Analytics enter and end calls wrap the whole click.
 */
package com.evrirex.yummy.app.business.user.address;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class AddressDialogClickListener implements View.OnClickListener {

    final AddressListAdapter.AddressViewHolder holder;
    final AddressListAdapter adapter;
    final View view;

    AddressDialogClickListener(AddressListAdapter.AddressViewHolder holder, AddressListAdapter adapter, View view) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, AddressListAdapter.class);
        // Any dialog still showing is dismissed and dropped first, because the new dialog replaces
        // the field; this keeps at most one confirm dialog tracked.
        if (adapter.dialog != null) {
            adapter.dialog.dismiss();
            adapter.dialog = null;
        }
        adapter.dialog = new ConfirmInputDialog(view.getContext(), new DeleteConfirmListener(this));
        adapter.dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
