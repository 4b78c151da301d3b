/*
 * Receives one area-list response and passes its data to the presenter's view, together with the
 * level saved in the owning AreaRequestConsumer.
 */
package com.evrirex.yummy.app.business.user.address;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.AddressInfoBean;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.log.YMLog;

import java.util.List;

class AreaListObserver extends BaseObserver<BaseRespMsg<List<AddressInfoBean>>> {
    final AreaRequestConsumer owner;

    AreaListObserver(AreaRequestConsumer consumer) {
        super();
        this.owner = consumer;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailure(Throwable e) {
        YMLog.info(AddressListPresenter.TAG, "getArea error = {}", e.toString());
    }

    @Override
    public void onSuccess(BaseRespMsg<List<AddressInfoBean>> resp) {
        // Null or empty data is not forwarded, so the list already in the adapter stays; failures
        // are only logged.
        if (resp != null
                && resp.getData() != null
                && resp.getData().size() > 0) {
            AddressPickerDataView view = owner.presenter.getView();
            if(view != null) {
                view.showAreaList(owner.areaLevel, resp.getData());
            }
        }
    }
}
