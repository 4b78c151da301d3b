/*
 * Awards gold for a script node. When dispatched with a positive gold amount, it posts a claim for
 * the node the tree player is processing at that moment. It then passes the same amount straight
 * to the keyword manager's setLevel. The claim runs on an IO thread, a failure is only printed,
 * and setLevel does not wait for the response.
 */
package com.evrirex.yummy.app.business.aiclass.script.event;

import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

public class CoinEvent extends BaseEvent {

    public Data data;

    public CoinEvent() {
    }

    @Override
    public void dispatchEvent() {
        super.dispatchEvent();

        // 获得金币，调用服务记录金币
        if (data.gold > 0) {
            // The event URL, node id and amount are read into finals on the dispatching thread.
            // The later request therefore uses the node that was current at dispatch, even if
            // playback moves on before it runs.
            final String lessonRoomLid = AIClassConfig.getInstance().getEventUrl();

            final String nodeLid = mAIScript.getProcessingNode().getNodeLid();
            final int goldCount = this.data.gold;
            Single.just(UserSession.getUser())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                        @Override
                        public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                            return RetrofitClient.getInstance().getApiService().claimNodeAward(user.getUserToken(), user.getUserUid(),
                                    lessonRoomLid, nodeLid, goldCount);
                        }
                    })
                    .subscribe(new BaseObserver<BaseRespMsg<String>>() {
                        @Override
                        public void onSuccess(BaseRespMsg<String> baseRespMsg) {

                        }

                        @Override
                        public void onFailure(Throwable e) {
                            e.printStackTrace();
                        }
                    });

            // Runs right after subscribing, before the claim has answered.
            mAICourseware.setLevel(this.data.gold);
        }

    }

    /**
     * Payload of the event. A gold value of zero or less skips both the claim and setLevel.
     */
    public static class Data {
        public int gold;
    }
}
