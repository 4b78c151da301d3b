/*
 * Applies the picker's selectedTab as read at run time, not when the runnable was posted. It can
 * refill the adapter with that tab's stored list, which also makes that level active, and then
 * starts the indicator animation toward the tab view.
 */
package com.evrirex.yummy.app.business.user.address;

class TabSwitchRunnable implements Runnable {
    final AddressPickerView picker;
    final boolean reloadData;

    TabSwitchRunnable(AddressPickerView view, boolean flag) {
        super();
        this.picker = view;
        this.reloadData = flag;
    }

    @Override
    public void run() {
        switch (this.picker.selectedTab) {
            case 0: {
                if (this.reloadData) {
                    this.picker.adapter.updateData(this.picker.provinceList, 0);
                }

                this.picker.createIndicatorAnimator(this.picker.provinceTab).start();
                return;
            }

            case 1: {
                if (this.reloadData) {
                    this.picker.adapter.updateData(this.picker.cityList, 1);
                }

                this.picker.createIndicatorAnimator(this.picker.cityTab).start();
                return;
            }

            case 2: {
                // Tab 2 falls out of the switch to the shared code below; any other value does
                // nothing.
                break;
            }

            default: {
                return;
            }
        }

        if (this.reloadData) {
            this.picker.adapter.updateData(this.picker.countryList, 2);
        }

        this.picker.createIndicatorAnimator(this.picker.countryTab).start();
    }
}
