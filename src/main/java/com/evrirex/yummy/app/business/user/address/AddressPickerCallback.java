/*
 * Applies the region chosen in the address picker to the address being edited, then refreshes the
 * region text and dismisses the picker. A cancel only dismisses it.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.model.AddressListModel;

class AddressPickerCallback implements AddressPickerView.SelectAddressListener {

    final AddressPickerOpener opener;

    AddressPickerCallback(AddressPickerOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onAddressSelected(AddressListModel address) {

        // With no address being edited, the picked model is used as a whole. Otherwise only the
        // province, city and district codes and names are copied, so the other fields stay. A null
        // pick with no current address leaves it null.
        if (opener.activity.editingAddress == null) {
            opener.activity.editingAddress = address;
        } else if (address != null) {
            opener.activity.editingAddress.setProvinceCode(address.getProvinceCode());
            opener.activity.editingAddress.setProvinceName(address.getProvinceName());
            opener.activity.editingAddress.setCityCode(address.getCityCode());
            opener.activity.editingAddress.setCityName(address.getCityName());
            opener.activity.editingAddress.setDistrictCode(address.getDistrictCode());
            opener.activity.editingAddress.setDistrictName(address.getDistrictName());
        }

        //设置页面
        opener.activity.fillRegionText();


        if (opener.activity.progressDialog2 != null) {
            opener.activity.progressDialog2.dismiss();
        }
    }

    @Override
    public void cancel() {
        if (opener.activity.progressDialog2 != null) {
            opener.activity.progressDialog2.dismiss();
        }
    }
}
