/*
 * Handles the dictionary download started by AiDictManager.downloadDict. On success it records the
 * new file as current and removes older files; on error it only logs.
 */
package com.evrirex.yummy.app.ai;

import com.evrirex.yummy.app.common.download.DownloadHelper;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.prefs.AppPreferences;

import java.io.File;

class DictDownloadListener implements DownloadHelper.DownloadCallback {
    final AiDictManager owner;
    final File dictFile;
    final String url;

    DictDownloadListener(AiDictManager owner, File dictFile, String url) {
        this.owner = owner;
        this.dictFile = dictFile;
        this.url = url;
    }

    @Override
    public void onProgress(long current, long total) {
        // do nothing
    }

    @Override
    public void onComplete(float progress, long totalLength) {
        // Old files are cleared only when the preference write reports success, so a failed write
        // leaves the previous dictionary on disk.
        if (AppPreferences.getInstance().putString("sp_key_ai_dict_path", dictFile.getAbsolutePath())) {
            YMLog.debug("AIManager", "new dict write success,path = {}", AppPreferences.getInstance()
                    .getString("sp_key_ai_dict_path", ""));
            owner.clearOldDicts();
        } else {
            YMLog.debug("AIManager", "new dict write faild,path = {}", dictFile.getAbsolutePath());
        }
    }

    @Override
    public void onError(Throwable ex) {
        // The stored path is untouched, so the previous dictionary stays current.
        YMLog.error("AIManager", ex, "ai dict file download error,url = {}", url);
    }

}
