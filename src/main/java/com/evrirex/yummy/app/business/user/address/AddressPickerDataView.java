/*
 * Lets AreaListObserver hand the area list for a given level to the screen.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.model.AddressInfoBean;

import java.util.List;

interface AddressPickerDataView {
    void showAreaList(int level, List<AddressInfoBean> dataList);
}
