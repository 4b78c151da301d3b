/*
 * Runs on the picker's looper and applies requests and results to AddressPickerView. Code 100
 * starts loading the top level through the presenter. Code 105 stores the list in obj in the
 * picker field for level arg1 and refills the adapter with it, making that level the one on
 * screen.
 */
package com.evrirex.yummy.app.business.user.address;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class AddressPickerHandler extends Handler {
    final AddressPickerView picker;

    AddressPickerHandler(AddressPickerView addressPickerView, Looper looper) {
        super(looper);
        this.picker = addressPickerView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // 100: load the top level; 105: area list for level arg1 arrived
            case 100: {
                if (this.picker.presenter != null) {
                    this.picker.presenter.loadAddresses(0, 0L);
                }
                return;
            }

            case 105: {
                int level = message.arg1;
                if (level == 0) {
                    this.picker.provinceList = (List) message.obj;
                    this.picker.adapter.updateData(this.picker.provinceList, 0);
                } else if (level == 1) {
                    this.picker.cityList = (List) message.obj;
                    this.picker.adapter.updateData(this.picker.cityList, 1);
                } else {
                    // Levels other than 0, 1 or 2 are ignored; obj is cast unchecked, so it must
                    // hold AddressInfoBean items.
                    if (level != 2) return;
                    this.picker.countryList = (List) message.obj;
                    this.picker.adapter.updateData(this.picker.countryList, 2);
                }
            }
        }
    }
}
