/*
 * Builds the same claimNodeAward request as UserTokenMapper. The captured text, remark and status
 * are sent with the token and uid of the User that an Rx chain passes to apply. The resulting
 * observable is returned for that chain to subscribe to.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.functions.Function;

class UserTokenRequestMapper implements Function<User, io.reactivex.ObservableSource<BaseRespMsg<String>>> {
    final YMNativeModule module;
    final String text;
    final String remark;
    final int status;

    UserTokenRequestMapper(YMNativeModule module, String text, String remark, int status) {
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
