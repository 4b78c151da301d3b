/*
 * Reacts to courseware download events for an AIClassPresenter. When enough has downloaded, an AI
 * room download has its class script JSON parsed into an engine tree, and a gaming download has
 * the script marked ready at once. Then the courseware folder path is built, stored in
 * AIClassConfig, and its index.html is loaded into the presenter's WebView. When that page is
 * missing, the presenter's loaded and final-end flags are set and performScriptBegin is called
 * directly. Progress, byte counts and errors are passed to the presenter's view, which is
 * null-checked each time.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.text.TextUtils;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.download.AiRoomResDownloader;
import com.evrirex.yummy.app.common.download.BaseResDownloader;
import com.evrirex.yummy.app.common.download.CoursePaths;
import com.evrirex.yummy.app.common.download.GamingResDownloader;
import com.evrirex.yummy.app.common.download.ResDownloadListener;
import com.evrirex.yummy.app.data.network.model.EngineTreeRespMsg;
import com.evrirex.yummy.app.entity.EngineTreeNodeJsonAdapter;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

class CoursewareDownloadListener implements ResDownloadListener {

    final AIClassPresenter presenter;

    CoursewareDownloadListener(AIClassPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDownloadFinished(BaseResDownloader downloader) {
        // Only logs here; page loading is driven from onDownloadEnough.
        YMLog.debug("AIClassPresenter", "Resource Downloader Callback...onFinished...submoduleRefLid={}", new Object[]{this.presenter.moduleRefLid});
    }

    @Override
    public void onDownloadEnough(BaseResDownloader downloader) {
        YMLog.debug("AIClassPresenter", "Resource Downloader Callback...onDownloadEnough...submoduleRefLid={}", new Object[]{this.presenter.moduleRefLid});
        String path;
        if (downloader instanceof AiRoomResDownloader) {
            String scriptPath = ((AiRoomResDownloader) downloader).getJsonPath();
            YMLog.debug("AIClassPresenter", "Class Script Init Start...path={}", new Object[]{scriptPath});
            if (!TextUtils.isEmpty(scriptPath)) {
                FileInputStream fileInputStream = null;
                try {
                    File scriptFile = new File(scriptPath);
                    fileInputStream = new FileInputStream(scriptFile);
                    // The buffer is sized from the file length narrowed to int and is filled by
                    // one read call.
                    byte[] bytes = new byte[Long.valueOf(scriptFile.length()).intValue()];
                    fileInputStream.read(bytes);
                    String json = new String(bytes, "utf-8");
                    // EngineTreeNodeJsonAdapter is registered so Moshi can build the tree nodes
                    // inside EngineTreeRespMsg.Data.
                    Moshi moshi = (new Moshi.Builder()).add(new EngineTreeNodeJsonAdapter()).build();
                    JsonAdapter jsonAdapter = moshi.adapter(EngineTreeRespMsg.Data.class);

                    try {
                        EngineTreeRespMsg.Data data = (EngineTreeRespMsg.Data) jsonAdapter.fromJson(json);
                        // Duration readiness is set before the parsed tree is handed to
                        // branchTracker with the course and module ids.
                        this.presenter.branchTracker.setDurationReady(true);
                        this.presenter.branchTracker.setEngineTree(this.presenter.courseLid, this.presenter.moduleRefLid, data);
                        YMLog.debug("AIClassPresenter", "Class Script Init Done...result is OK...path={}", new Object[]{scriptPath});
                        AIClassView v = this.presenter.getView2();
                        if (v != null) {
                            v.updateScriptDevList(data.getEngineTreeNodes());
                        }

                        YMLog.debug("AIClassPresenter", "json parse done.");
                    } catch (IOException e) {
                        YMLog.debug("AIClassPresenter", "Class Script Init Done...result is Error..path={}", new Object[]{scriptPath});
                        YMLog.error("AIClassPresenter", e, "json");
                        e.printStackTrace();
                        YMLog.debug("AIClassPresenter", "onDownloadEnough error1 = {}", new Object[]{e.toString()});
                        StatisticsUtil.reportEnterClassFailed(ClassManager.getInstance().getEnterModuleType(), 204, this.presenter.moduleRefLid, this.presenter.courseLid, "onDownloadEnough error1:" + e.toString());
                    }

                    // This line is reached after a successful parse or after a parse IOException
                    // caught above. A failure in opening or reading the file skips it.
                    this.presenter.isScriptReady = true;
                } catch (Exception exception) {
                    YMLog.debug("AIClassPresenter", "Class Script Init Done...result is Error...path={}", new Object[]{scriptPath});
                    YMLog.error("AIClassPresenter", exception, "onDownloadEnough error");
                    exception.printStackTrace();
                    StatisticsUtil.reportEnterClassFailed(ClassManager.getInstance().getEnterModuleType(), 204, this.presenter.moduleRefLid, this.presenter.courseLid, "onDownloadEnough error:" + exception.toString());
                } finally {
                    // The stream is closed whatever the outcome; an error on close is only
                    // printed.
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }

                }
            } else {
                // An empty script path is only logged, so isScriptReady is not set on this branch.
                YMLog.debug("AIClassPresenter", "Class Script Init Done...result is Error...scriptPath is null...path={}", new Object[]{scriptPath});
            }
        } else if (downloader instanceof GamingResDownloader) {
            // A gaming download has no script to parse, so readiness is set at once.
            this.presenter.isScriptReady = true;
        }

        // Practice mode uses the course's game folder and resets isH5FinalEnd; otherwise the
        // module folder under the course is used. Both append "courseware".
        if (this.presenter.isPracticeMode) {
            this.presenter.isH5FinalEnd = false;
            path = CoursePaths.getGamePath(this.presenter.courseLid) + "courseware";
        } else {
            path = CoursePaths.getModulePath(this.presenter.courseLid, this.presenter.moduleRefLid) + "courseware";
        }

        // The path is stored before the page check, so getEntryUrl returns the folder even when
        // index.html is missing.
        AIClassConfig.getInstance().setEntryUrl(path);
        YMLog.debug("AIClassPresenter", "outPathString={}", new Object[]{path});
        File html = new File(path + "/index.html");
        if (html.exists()) {
            YMLog.debug("AIClassPresenter", "courseware index.html is exist,will loadUrl...");
            String loadUrl = "file://" + path + "/index.html";
            this.presenter.webView.loadUrl(loadUrl);
            YMLog.debug("AIClassPresenter", "index.html load finish...");
        } else {
            // A missing page is reported only in practice mode. The report carries a JSON list of
            // the folder's file paths, a note that the folder is absent, or "" if listing throws.
            if (this.presenter.isPracticeMode) {
                File dir = new File(path);
                String loadUrl;

                try {
                    if (dir.exists() && dir.isDirectory()) {
                        ParameterizedType listOfStringType = Types.newParameterizedType(List.class, String.class);
                        List<String> filePaths = FileUtil.listFilePaths(path);
                        loadUrl = AppUtils.toJson(filePaths, listOfStringType);
                    } else {
                        loadUrl = dir + "is no exists";
                    }
                } catch (Exception e) {
                    YMLog.error("AIClassPresenter", e, "statistics reportGameNotFoundHtml error...");
                    loadUrl = "";
                }

                StatisticsUtil.reportGameNotFoundHtml(this.presenter.courseLid, loadUrl);
            }

            YMLog.debug("AIClassPresenter", "courseware index.html is not exist,will wait...");
            // With no page to load, the loaded and final-end flags are set here and the script is
            // started directly.
            this.presenter.isHtmlLoaded = true;
            this.presenter.isH5FinalEnd = true;
            this.presenter.performScriptBegin();
        }

    }

    @Override
    public void onError(BaseResDownloader downloader, boolean isShowError, String errMsg) {
        // The status is logged only when a downloader is passed. The error tip and exit happen
        // only when isShowError is true and a view is attached.
        YMLog.debug("AIClassPresenter", "Resource Downloader Callback...onError...");
        if (downloader != null) {
            YMLog.debug("AIClassPresenter", "ResDownloadListener baseResDownloader.getStatus() = {}", downloader.getStatus());
        }

        YMLog.debug("AIClassPresenter", "ResDownloadListener onError errMsg = {}", new Object[]{errMsg});
        AIClassView v = this.presenter.getView2();
        if (isShowError && v != null) {
            v.showErrorTipAndExit(errMsg);
        }

    }

    @Override
    public void onProgress(BaseResDownloader downloader, double fraction) {
        // download fraction mapped onto 10..100
        int progress = (int)(10.0D + 90.0D * fraction);
        // The result is clamped to 0..100. A fraction of 0.5 gives 10 + 45 = 55, and 1.2 gives
        // 118, which is cut to 100.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        AIClassView v = this.presenter.getView2();
        if (v != null) {
            v.updateLoadingProgress(progress);
        }

    }

    @Override
    public void onDownloadedBytes(long bytes) {
        // The raw byte count is passed straight to the view as the loading speed.
        AIClassView v = this.presenter.getView2();
        if (v != null) {
            v.updateLoadingSpeed(bytes);
        }

    }
}
