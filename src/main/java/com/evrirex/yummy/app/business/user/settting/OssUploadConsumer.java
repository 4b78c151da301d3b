/*
 * Builds the storage object key for one log file and starts its upload. When the current user
 * arrives, the key is joined from the prefix, the user's uid, the formatted ossSubDir value
 * (SettingActivity passes the log file's name) and the current compact date-time. The key and the
 * local path then go to OssUploader, together with progress and result callbacks that receive this
 * consumer.
 */
package com.evrirex.yummy.app.business.user.settting;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.common.oss.OssUploader;
import com.evrirex.yummy.app.model.OssInfoModel;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.util.DateUtil;

import java.net.URLDecoder;

import io.reactivex.functions.Consumer;

class OssUploadConsumer implements Consumer<User> {
  final SettingPresenter presenter;
  final String pathPrefix;
  final String ossSubDir;
  final OssInfoModel ossInfo;
  final String localPath;

  OssUploadConsumer(
      SettingPresenter presenter,
      String pathPrefix,
      String ossSubDir,
      OssInfoModel ossInfo,
      String localPath) {
    this.presenter = presenter;
    this.pathPrefix = pathPrefix;
    this.ossSubDir = ossSubDir;
    this.ossInfo = ossInfo;
    this.localPath = localPath;
  }

  @Override
  public void accept(User user) throws Exception {
    String userUid = user.getUserUid();
    // The key has the shape prefix + uid + "/" + formatTimestamp(ossSubDir) + "_" + the current
    // date-time. For example, with prefix "logs/" and uid "42" the key starts with "logs/42/".
    String objectKey =
        pathPrefix
            + userUid
            + "/"
            + DateUtil.formatTimestamp(ossSubDir)
            + "_"
            + DateUtil.currentCompactDateTime();
    // Percent-escapes anywhere in the joined key are decoded into literal characters before the
    // key is used.
    objectKey = URLDecoder.decode(objectKey, "UTF-8");
    // A leading slash is dropped. For example, a prefix of "/logs/" gives a key starting "logs/".
    if (objectKey.startsWith("/")) {
      objectKey = objectKey.substring(1);
    }
    OssUploader.upload(
        YMApplication.getInstance(),
        ossInfo,
        objectKey,
        localPath,
        new UploadProgressListener(this),
        new UploadResultCallback(this));
  }
}
