/*
 * Takes the loaded user and requests upload credentials with the user's token. The call runs on
 * the IO scheduler, and the reply is delivered on the main thread to an OssInfoCallback, which
 * reaches the presenter through this consumer's field.
 */
package com.evrirex.yummy.app.business.user.settting;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class UserTokenConsumer implements Consumer<User> {
    final SettingPresenter presenter;

    UserTokenConsumer(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(User user) throws Exception {
        RetrofitClient.getInstance().getApiService().getOssUploadInfo(user.getUserToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new OssInfoCallback(this));
    }
}
