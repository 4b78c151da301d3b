/*
 * RxJava function that, given the current user, builds the request that submits the module
 * schedule. The request uses the user's token and the lessonModuleRoomLid from the enter-lesson
 * reply passed in at construction. EnterLessonObserver creates it on success and subscribes
 * without handling the result.
 */
package com.evrirex.yummy.app.business.wordcard;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.data.network.model.LessonEnterRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

class LessonModuleRoomMapper implements io.reactivex.functions.Function<User, io.reactivex.ObservableSource<BaseRespMsg<String>>> {

    final EnterLessonObserver observer;
    final LessonEnterRespMsg enterRespMsg;

    LessonModuleRoomMapper(EnterLessonObserver observer, LessonEnterRespMsg enterRespMsg) {
        this.observer = observer;
        this.enterRespMsg = enterRespMsg;
    }

    @Override
    public io.reactivex.ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
        return RetrofitClient.getInstance().getApiService().submitModuleSchedule(user.getUserToken(),
                enterRespMsg.getData().lessonModuleRoomLid);
    }
}
