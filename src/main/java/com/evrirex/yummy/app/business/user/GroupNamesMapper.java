/*
 * Regroups a list the presenter already holds into a NameListResult on the IO thread, and keeps
 * the list itself as nameList; onClear uses this mapper only for non-empty lists.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.data.network.model.EngNameListRespMsg;

import io.reactivex.functions.Function;

import java.util.List;

class GroupNamesMapper implements Function<List<EngNameListRespMsg.EngName>, EngNamePresenterImpl.NameListResult>{
    final EngNamePresenterImpl presenter;

    GroupNamesMapper(EngNamePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public EngNamePresenterImpl.NameListResult apply(List<EngNameListRespMsg.EngName> engNameList) throws Exception {
        if(engNameList != null) {
            final EngNamePresenterImpl.NameListResult result = presenter.new NameListResult();
            result.setDisplayList(presenter.groupByLetter(engNameList));
            result.setNameList(engNameList);
            return result;
        }
        // A null return is rejected by RxJava 2's map and goes to the error consumer instead.
        return null;
    }
}
