/*
 * Turns a name-list response into a NameListResult on the IO thread. It groups the names for
 * display and keeps the raw list alongside.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.data.network.model.EngNameListRespMsg;

import io.reactivex.functions.Function;

class EngNameResponseMapper implements Function<EngNameListRespMsg, EngNamePresenterImpl.NameListResult> {
    final EngNamePresenterImpl presenter;

    EngNameResponseMapper(EngNamePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public EngNamePresenterImpl.NameListResult apply(EngNameListRespMsg msg) throws Exception {
        // A null message or any status other than 200 returns null, which RxJava 2's map reports
        // as an error to the subscriber.
        if(msg != null && msg.getStatusCode() == 200) {
            final EngNamePresenterImpl.NameListResult result = presenter.new NameListResult();
            result.setDisplayList(presenter.groupByLetter(msg.getData()));
            result.setNameList(msg.getData());
            return result;
        }
        return null;
    }
}
