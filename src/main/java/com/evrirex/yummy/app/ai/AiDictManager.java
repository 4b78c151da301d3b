/*
 * Keeps one keyword dictionary file in a cache folder and remembers its absolute path under the
 * preference key sp_key_ai_dict_path. A refresh asks the server for the latest version through
 * AiResourceObserver. When the version is new, downloadDict fetches the file, and
 * DictDownloadListener stores its path and then calls clearOldDicts to remove the rest.
 */
package com.evrirex.yummy.app.ai;

import android.text.TextUtils;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.common.download.DownloadHelper;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class AiDictManager {
    /**
     * Resolved once at class load, so YMApplication must already have its instance by then; every
     * dictionary file sits directly in this folder.
     */
    private static final String dictDir = YMApplication.getInstance().getCacheDir() + File.separator + "ai" + File
            .separator + "dict";
    private DownloadHelper downloader = null;

    /**
     * Removes every entry in the folder whose absolute path differs from the stored one; with no
     * stored path it deletes nothing.
     */
    final void clearOldDicts() {
        String current = AppPreferences.getInstance().getString("sp_key_ai_dict_path", "");
        if (TextUtils.isEmpty(current)) {
            YMLog.debug("AIManager", "clearOldDict,but sp has not dict,so return...");
            return;
        }
        File dirFile = new File(dictDir);
        if (!dirFile.exists()) {
            return;
        }
        if (!dirFile.isDirectory()) {
            return;
        }
        String[] names = dirFile.list();
        for (String src : names) {
            YMLog.debug("AIManager", "old dict path={}", src);
            // list() 只返回文件名，需要拼成完整路径再与当前字典路径比较
            String srcPath = new File(dirFile, src).getAbsolutePath();
            // The two paths match because DictDownloadListener stores getAbsolutePath() of the
            // same new File(dictDir, name) that downloadDict builds.
            if (!srcPath.equals(current)) {
                FileUtil.deleteFile(srcPath);
            }
        }

    }

    /**
     * A stored path whose file has vanished is erased and "" is returned, so the next refresh
     * treats the device as having no dictionary and downloads again.
     */
    public String getCurrentDictPath() {
        String ret = AppPreferences.getInstance().getString("sp_key_ai_dict_path", "");
        if (!TextUtils.isEmpty(ret) && !new File(ret).exists()) {
            // 字典文件不存在，更新状态
            YMLog.warn("AIManager", "current ai dict is not found..path={}", ret);
            AppPreferences.getInstance().putString("sp_key_ai_dict_path", "");
            return "";
        }
        YMLog.debug("AIManager", "current ai dict path = {}", ret == null ? "null" : ret);
        return ret;
    }

    public void refreshDictionary() {
        YMLog.debug("AIManager", "refreshDictionary...");
        // getUser() runs at once on the caller's thread; either consumer then calls
        // refreshDictionaryOnline on the main thread, the error one with a null token.
        Single.just(UserSession.getUser()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new UserTokenConsumer(this), new TokenErrorConsumer(this));
    }

    private AiDictManager() {
        downloader = new DownloadHelper();
    }

    public static AiDictManager getInstance() {
        return SingletonHolder.instance;
    }

    final void refreshDictionaryOnline(String token) {
        YMLog.debug("AIManager", "refreshDictionaryOnline..usertoken={}", token == null ? "null" : token);
        RetrofitClient.getInstance().getApiService().getAiResource(token == null ? "" : token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new AiResourceObserver(this));
    }

    /**
     * Version 12 yields f_6_eng_12, the name AiResourceObserver later parses back into a version.
     */
    final void downloadDict(String url, String dstVersion) {
        YMLog.debug("AIManager", "downloadAiDictFile,url={},dstVersion={}", url, dstVersion);
        File dictFile = new File(dictDir, "f_6_eng_" + dstVersion);
        downloader.download(url, dictFile, new DictDownloadListener(this, dictFile, url));
    }

    /**
     * Built on the first getInstance call; class initialization guarantees a single instance.
     */
    private static class SingletonHolder {
        private static AiDictManager instance = new AiDictManager();
    }
}
