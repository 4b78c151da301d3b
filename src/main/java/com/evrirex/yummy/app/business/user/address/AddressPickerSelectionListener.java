/*
 * Moves AddressPickerView forward one level for each pick made in its adapter. A pick at level 0
 * or 1 records its value as the parent id, raises the adapter level, asks the presenter for the
 * children and moves to the next tab. A pick at level 2 sends the assembled address to the
 * picker's select listener.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.model.AddressInfoBean;
import com.evrirex.yummy.app.model.AddressListModel;

class AddressPickerSelectionListener implements AddressAdapter.OnAddressSelectedListener {
    final AddressPickerView picker;

    AddressPickerSelectionListener(AddressPickerView view) {
        super();
        this.picker = view;
    }

    @Override
    public void onAddressSelected(AddressInfoBean addressInfo, int level) {
        picker.setRegionItem(level, addressInfo.getLabel(), addressInfo.getValue());
        if (level == 0) {
            picker.adapter.setLevel(1);
            picker.townId = addressInfo.getValue();
            if (picker.presenter != null) {
                picker.presenter.loadAddresses(1, picker.townId);
            }

            picker.selectTab(1, false);
        } else if (level == 1) {
            picker.cityId = addressInfo.getValue();
            picker.adapter.setLevel(2);
            if (picker.presenter != null) {
                picker.presenter.loadAddresses(2, picker.cityId);
            }

            picker.selectTab(2, false);
        } else if (level == 2) {
            // Rebinds rows so the check icon of the pick shows; at levels 0 and 1 the next list
            // replaces the rows anyway.
            picker.adapter.notifyDataSetChanged();
            picker.selectTab(2, false);
            if (picker.selectListener != null) {
                AddressListModel addressInfoView = new AddressListModel();
                // Names come from the tab texts and codes from the picker's id fields; this method
                // itself writes only townId and cityId.
                addressInfoView.setProvinceCode(picker.provinceId);
                addressInfoView.setProvinceName(picker.provinceTab.getText().toString());
                addressInfoView.setCityCode(picker.cityId);
                addressInfoView.setCityName(picker.cityTab.getText().toString());
                addressInfoView.setDistrictCode(picker.countryId);
                addressInfoView.setDistrictName(picker.countryTab.getText().toString());

                picker.selectListener.onAddressSelected(addressInfoView);
            }
        }
    }
}
