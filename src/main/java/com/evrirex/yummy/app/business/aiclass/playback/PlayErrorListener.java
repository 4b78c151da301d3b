/*
 * Decides what the view shows when a video fails to open, based on the failing URL. A null URL or
 * a network URL (one starting with http or www) shows an error carrying the code. A local path
 * counts as damaged course files when the code is -10000 or the absolute file is missing. In that
 * case FileUtil.deleteHistoryFiles runs on the file's folder, and when it returns true the view
 * shows a tip and exits.
 */
package com.evrirex.yummy.app.business.aiclass.playback;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.AIClassView;
import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.common.player.VideoPlayer;
import com.evrirex.yummy.app.util.FileUtil;

import java.io.File;

class PlayErrorListener implements VideoPlayer.SourceErrorListener {

    final EngineTreePlayer controller;

    PlayErrorListener(EngineTreePlayer controller) {
        this.controller = controller;
    }

    @Override
    public void onError(String url, int errorCode, int errorType) {
        if (url == null) {
            YMLog.info("AIScript", "onError url is null");
            BaseView activity = this.controller.getActivity();
            if (activity != null) {
                activity.showError(errorCode, "\u64ad\u653e\u5730\u5740\u4e3a\u7a7a,\u9519\u8bef\u7801\uff1a" + errorCode);
            }
            return;
        }
        if (!url.startsWith("http") && !url.startsWith("www")) {
            String dir;
            // false only for an absolute local path whose file is missing
            boolean isFile = true;
            if (url.startsWith("/")) {
                File file = new File(url);
                if (!file.exists()) {
                    isFile = false;
                } else {
                    isFile = true;
                }
            }
            // A local file that exists and fails with any other code shows nothing.
            if (errorCode != -10000 && isFile) return;
            YMLog.info("AIScript", "onError video is error");
            // Without a parent folder, as for a bare file name, nothing is deleted or shown.
            if (TextUtils.isEmpty(dir = new File(url).getParent())) return;

            YMLog.info("AIScript", "onError dir is null");
            if (FileUtil.deleteHistoryFiles(dir)) {
                YMLog.info("AIScript", "onError findHistoryAndDelete show dialog");
                AIClassView activity = this.controller.getActivity();
                if (activity == null) return;
                activity.showErrorTipAndExit("\u8bfe\u4ef6\u8d44\u6e90\u635f\u574f\uff0c\u8bf7\u9000\u51fa\u91cd\u65b0\u8fdb\u5165\uff01");
                return;
            }
            YMLog.info("AIScript", "onError not findHistory...");
            return;
        }
        YMLog.info("AIScript", "onError this is net url");
        BaseView activity = this.controller.getActivity();
        if (activity == null) return;
        activity.showError(errorCode, "\u64ad\u653e\u5931\u8d25,\u9519\u8bef\u7801\uff1a" + errorCode);
    }
}
