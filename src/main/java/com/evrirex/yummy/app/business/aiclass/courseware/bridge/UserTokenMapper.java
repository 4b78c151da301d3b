/*
 * Turns the current user into a claimNodeAward request. The constructor captures the text, remark
 * and status. apply, run by an Rx chain for a User, sends them with that user's token and uid. The
 * returned observable is what the calling chain flattens into its own stream.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.functions.Function;

class UserTokenMapper implements Function<User, io.reactivex.ObservableSource<BaseRespMsg<String>>> {
    final YMNativeModule module;
    final String text;
    final String remark;
    final int status;

    UserTokenMapper(YMNativeModule module, String text, String remark, int status) {
        this.module = module;
        this.text = text;
        this.remark = remark;
        this.status = status;
    }

    @Override
    public io.reactivex.ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
        return RetrofitClient.getInstance().getApiService().claimNodeAward(
                user.getUserToken(), user.getUserUid(), text, remark, status);
    }
}
