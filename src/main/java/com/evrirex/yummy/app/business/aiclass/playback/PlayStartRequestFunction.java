/*
 * Maps the user to the submitNodeSchedule request for one node, sent with the user's token, the
 * session id taken from AIClassConfig's event URL, and the node id read in
 * PlayerEventListener.onPrepared. A null user fails at getUserToken, and the error goes to
 * PlayStartObserver through retryWhen.
 */
package com.evrirex.yummy.app.business.aiclass.playback;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

class PlayStartRequestFunction
implements Function<User, ObservableSource<BaseRespMsg<String>>> {
    final PlayerEventListener listener;
    final String sessionId;
    final String nodeLid;

    PlayStartRequestFunction(PlayerEventListener listener, String sessionId, String nodeLid) {
        this.listener = listener;
        this.sessionId = sessionId;
        this.nodeLid = nodeLid;
    }

    @Override
    public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
        return RetrofitClient.getInstance().getApiService().submitNodeSchedule(user.getUserToken(), this.sessionId, this.nodeLid);
    }
}
