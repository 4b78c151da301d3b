/*
 * Runs after the delete confirmation: it finds the tapped row's address and asks the adapter's
 * host to delete it by lid. Cancel does nothing.
 */
package com.evrirex.yummy.app.business.user.address;

import android.widget.Toast;

import com.evrirex.yummy.app.model.AddressListModel;

class DeleteConfirmListener implements ConfirmInputDialog.ConfirmInputListener{

    final AddressDialogClickListener holder;

    DeleteConfirmListener(AddressDialogClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(String psd) {

        if (holder.adapter.host != null) {

            final int position = holder.holder.getAdapterPosition();
            // Drops stale taps whose holder no longer has a valid position.
            if (position < 0 || position >= holder.adapter.getItemCount()) {
                return;
            }

            // The last remaining address cannot be deleted: a toast explains this and no request
            // is sent.
            if (holder.adapter.addresses.size() == 1) {
                Toast.makeText(holder.view.getContext(), "地址只有一个，不能删除", Toast.LENGTH_SHORT).show();
                return;
            }

            final AddressListModel model = holder.adapter.addresses.get(position);
            if (model == null) {
                return;
            }
            holder.adapter.host.deleteAddress(model.getLid());

        }
    }
}
