/*
 * Receives the AddressDialog confirmation for a schedule item click; onSure runs no code.
 */
package com.evrirex.yummy.app.study;

class ShippingActionListener implements AddressDialog.AddressListener {
    final ScheduleItemClickListener holder;

    ShippingActionListener(ScheduleItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSure() {
    }
}
