/*
 * Handles the upload-credentials response. On status 200 with data, it moves each regular log file
 * under the app log path into an upload_tmp subfolder under a date-based name, then hands every
 * file in that folder to YMLog.uploadFile with the credentials. Failures are logged at error
 * level.
 */
package com.evrirex.yummy.app.log;

import android.text.TextUtils;

import com.dianping.logan.Util;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.OssInfoModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.DateUtil;
import com.evrirex.yummy.app.util.FileUtil;

import java.io.File;
import java.util.List;

final class LogUploadCallback extends BaseObserver<BaseRespMsg<OssInfoModel>> {
    @Override
    public void onFailure(Throwable e) {
        YMLog.error("YMLog", e, "log upload faild..");
    }

    @Override
    public void onSuccess(BaseRespMsg<OssInfoModel> result) {
        if (result != null && result.getData() != null && result.getStatusCode() == 200) {
            String path = YMApplication.getLogPath();
            if (!TextUtils.isEmpty(path)) {
                List<String> files = FileUtil.listFilePaths(path);
                if (files != null && files.size() > 0) {
                    String finalName = Util.getDateStr(System.currentTimeMillis());
                    if (!TextUtils.isEmpty(finalName)) {
                        String oldPath = path + File.separator + "upload_tmp" + File.separator;
                        if (!TextUtils.isEmpty(oldPath)) {
                            File uploadTmp = new File(oldPath);
                            // mkdir creates only the last level, so the log path itself must
                            // already exist.
                            if (!uploadTmp.exists()) {
                                uploadTmp.mkdir();
                            }
                            for (String filePath : files) {
                                File file = new File(filePath);
                                if (!file.exists() || file.isDirectory()) {
                                    continue;
                                }
                                // move the log file into upload_tmp, named by its date
                                String fileName = Util.getDateStr(Long.parseLong(file.getName()));
                                if (TextUtils.isEmpty(fileName)) {
                                    continue;
                                }
                                // The new name is date_timeOfDay_millis, so the text before the
                                // first underscore is the date that the upload step below
                                // extracts.
                                file.renameTo(new File(oldPath + fileName + "_" + DateUtil.currentTimeOfDay() + "_" + DateUtil.currentMillisTimestamp()));
                            }

                            // Lists upload_tmp afresh, so files left there from earlier rounds are
                            // uploaded again along with the newly moved ones.
                            for (File file : uploadTmp.listFiles()) {
                                if (!file.exists() || file.isDirectory()) {
                                    continue;
                                }
                                // The last argument is the name up to its first underscore, which
                                // is the date written by the rename above.
                                YMLog.uploadFile(YMLog.lastFile, file, result.getData(), file.getName(), file.getName().substring(0, file.getName().indexOf("_")));
                            }
                        }
                    }
                }
            }
        }
    }
}
