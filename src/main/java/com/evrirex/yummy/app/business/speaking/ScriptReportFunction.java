/*
 * Builds the submit-round request for an Rx chain. Given the current user, it sends the token, the
 * round manager's course id and its current round index, and returns the call's Observable.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.User;

import io.reactivex.functions.Function;

class ScriptReportFunction implements Function<User, io.reactivex.ObservableSource<BaseRespMsg<String>>> {
    final SpeakingRoundManager script;

    ScriptReportFunction(SpeakingRoundManager roundManager) {
        this.script = roundManager;
    }

    @Override
    public io.reactivex.ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
        // The index is sent as text; for example, roundIndex 3 becomes "3".
        return RetrofitClient.getInstance().getApiService().submitModuleRound(user.getUserToken(), this.script.courseId, "" + this.script.roundIndex);
    }
}
