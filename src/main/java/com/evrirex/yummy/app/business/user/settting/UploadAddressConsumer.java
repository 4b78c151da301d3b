/*
 * Final step of a log upload. Given the current user, it records the uploaded file on the server
 * through uploadLog, sending the user's uid with the source type and id. The reply goes to
 * UploadAddressSubscriber, which reads the presenter and filePath back from this object.
 */
package com.evrirex.yummy.app.business.user.settting;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

class UploadAddressConsumer implements Consumer<User> {
  final SettingPresenter presenter;
  final String sourceType;
  final String sourceId;
  final String filePath;

  UploadAddressConsumer(
      SettingPresenter presenter, String sourceType, String sourceId, String filePath) {
    this.presenter = presenter;
    this.sourceType = sourceType;
    this.sourceId = sourceId;
    this.filePath = filePath;
  }

  @Override
  public void accept(User user) throws Exception {
    // The uid, not getUserToken(), is what goes out as the first argument.
    String userToken = user.getUserUid();
    RetrofitClient.getInstance()
        .getApiService()
        .uploadLog(userToken, sourceType, sourceId)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new UploadAddressSubscriber(this));
  }
}
