/*
 * Decides from the server's dictionary reply whether to download a new file. It acts only on a
 * complete reply. It then compares the version parsed from the local file name with the server
 * version, and calls downloadDict when there is no local dictionary or the two differ.
 */
package com.evrirex.yummy.app.ai;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.AiResourceRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

import java.io.File;

class AiResourceObserver extends BaseObserver<AiResourceRespMsg> {
    final AiDictManager owner;

    AiResourceObserver(AiDictManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AiResourceRespMsg aiResourceRespMsg) {
        if (aiResourceRespMsg.getStatusCode() == 200
                && aiResourceRespMsg.getData() != null
                && !TextUtils.isEmpty(aiResourceRespMsg.getData().aiVersion)
                && !TextUtils.isEmpty(aiResourceRespMsg.getData().aiResourcePath)) {// 返回成功，url不为空
            // Also empty when the stored file was deleted, because getCurrentDictPath clears stale
            // paths.
            String srcPath = owner.getCurrentDictPath();
            String dstVersion = aiResourceRespMsg.getData().aiVersion;
            if (!TextUtils.isEmpty(srcPath)) {
                // 本地已经有字典文件了，检查本地版本和线上版本是否一致，一致则不重新下载
                File srcFile = new File(srcPath);
                String fname = srcFile.getName();
                // For f_6_eng_12, indexOf gives 0 and adding the prefix length 8 gives 8, so
                // substring yields "12".
                int subFix = fname.indexOf("f_6_eng_") + "f_6_eng_".length();
                String srcVersionStr = fname.substring(subFix);
                YMLog.debug("AIManager", "srcVersionStr={}", srcVersionStr);
                // A name that ends right at the prefix yields an empty version, which also skips
                // the download.
                if (!TextUtils.isEmpty(srcVersionStr) && !srcVersionStr.equals(dstVersion)) {
                    owner.downloadDict(aiResourceRespMsg.getData().aiResourcePath, aiResourceRespMsg.getData().aiVersion);
                } else {
                    YMLog.debug("AIManager", "current dict version is the same as online,srcPath={},dstPath={}",
                            srcPath,
                            aiResourceRespMsg.getData().aiResourcePath);
                }
            } else {
                YMLog.debug("AIManager", "local not dict..will download...");
                // 本地没有字典文件
                owner.downloadDict(aiResourceRespMsg.getData().aiResourcePath, aiResourceRespMsg.getData().aiVersion);
            }
        } else {
            YMLog.debug("AIManager", "api data is error,no update...");
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // Errors are only logged; the current dictionary stays in place.
        YMLog.error("AIManager", e, "load ai resource api error...");
    }
}
