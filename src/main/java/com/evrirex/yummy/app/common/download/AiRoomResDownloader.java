/*
 * Downloads the resources of one AI-room module into course folders: an engine-tree JSON file, a
 * courseware zip that is unzipped in place, and a list of node videos, each stored in a subfolder
 * named by its list index. Each finished item leaves an empty ".history" marker beside it, and
 * later runs skip items whose marker exists; a video is also re-fetched if any engine-tree file
 * for its index is missing. start() sets the status to RUNNING and hands this instance to an
 * AIRoomJsonStep on an IO worker. Every request goes through a DownloadHelper created under lock,
 * and only while the status is RUNNING, so pause() halts further work by changing the status and
 * cancelling the current request.
 */
package com.evrirex.yummy.app.common.download;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.EngineTreeRespMsg;
import com.evrirex.yummy.app.data.network.model.ResourceRespMsg;
import com.evrirex.yummy.app.entity.EngineTreeNodeJsonAdapter;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class AiRoomResDownloader extends BaseResDownloader {
    /**
     * The one request in flight; each download replaces it, and pause() cancels and clears it,
     * with both done under lock.
     */
    private DownloadHelper downloadRequest = null;

    String engineTreeJsonUrl = null;
    String coursewareUrl = null;
    List<ResourceRespMsg.NodeVideoResource> nodeVideos = null;
    private boolean paused = false;
    String jsonPath = null;
    /**
     * Makes onDownloadEnough fire at most once between calls to start(), which resets it.
     */
    private boolean downloadEnough = false;

    /**
     * Set to the number of queued videos when video downloads begin.
     */
    int pendingCount = 0;

    /**
     * Filled by loadEngineTreeNodes; element i maps keys to URLs whose files must exist under the
     * module root in folder i for video i to count as complete.
     */
    private List<Map<String, String>> engineTreeNodeVideos = null;
    Scheduler.Worker timeoutScheduler;
    /**
     * Guards status, downloadRequest and scheduler, so that pause() cannot slip in between the
     * status check and the start of a request.
     */
    private Object lock = new Object();
    Scheduler.Worker scheduler;

    private int pendingIndex = 0;
    int completedCount = 0;
    int retryCount = 0;
    long startTime = -1;
    /**
     * Adds the fileSize of each video that buildDownloadQueue finds already complete.
     */
    private long downloadedBytes = 0;

    /**
     * Reads the whole file at jsonPath into a byte array sized by the file length, decodes it as
     * UTF-8 and parses it with a Moshi adapter that includes EngineTreeNodeJsonAdapter. When the
     * path is empty, the parse fails or the data is null, engineTreeNodeVideos keeps its previous
     * value and the error is only logged.
     */
    final void loadEngineTreeNodes() {
        if (TextUtils.isEmpty(jsonPath)) {
            YMLog.info("AIRoomResDownloader", "parseEngineTreeNodeVideos mJsonPath is null.");
            return;
        }
        FileInputStream is = null;
        try {
            JsonAdapter<EngineTreeRespMsg.Data> engineTreeRespMsgJsonAdapter = null;
            File file = new File(jsonPath);
            is = new FileInputStream(file);
                /* Read the json data size */
            long jsonSize = file.length();
                /* Create buffered byte array */
            byte[] buffer = new byte[Long.valueOf(jsonSize).intValue()];
                /* Read in the file into byte array */
            is.read(buffer);
            String json_data = new String(buffer, "utf-8");
                /* Parsing using Moshi */
            engineTreeRespMsgJsonAdapter = new Moshi
                    .Builder()
                    .add(new EngineTreeNodeJsonAdapter())
                    .build()
                    .adapter(EngineTreeRespMsg.Data.class);
            try {
                EngineTreeRespMsg.Data data =
                        engineTreeRespMsgJsonAdapter.fromJson(json_data);

                // A null result leaves any earlier list in place rather than clearing it.
                if (data != null) {
                    engineTreeNodeVideos = data.getEngineTreeNodeVideos();
                } else {
                    YMLog.info("AIRoomResDownloader", "parseEngineTreeNodeVideos data is null.");
                }
                YMLog.debug("AIRoomResDownloader", "json parse done.");
            } catch (IOException exception) {
                YMLog.error("AIRoomResDownloader", exception, "json");
                exception.printStackTrace();

                YMLog.debug("AIRoomResDownloader", "parseEngineTreeNodeVideos error1 = {}", exception.toString());
            }
        } catch (Exception ex) {
            YMLog.error("AIRoomResDownloader", ex, "parseEngineTreeNodeVideos error");
            ex.printStackTrace();
        } finally {
            // Closes the stream on every path, including after a parse failure.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops the speed-estimate timer first, so it cannot act on a finished download. The status
     * becomes FINISHED only when a listener is set.
     */
    private void notifyFinished() {
        YMLog.debug("AIRoomResDownloader", "performAIDownloadFinish...");
        disposeTimeoutScheduler();
        if (listener != null) {
            status = ResDownloaderStatus.FINISHED;
            YMLog.debug("AIRoomResDownloader", "下载完成>>>mScheduleRefLid={},mModuleRefLid={}", scheduleRefLid, moduleRefLid);
            listener.onDownloadFinished(AiRoomResDownloader.this);
        } else {
            YMLog.debug("AIRoomResDownloader", "performAIDownloadFinish,listener is null");
        }
    }

    /**
     * Returns early after the first successful notice, so repeated queue-empty paths do not repeat
     * onDownloadEnough. With no listener the flag stays false, so a later call can still notify.
     */
    private void notifyEnter() {
        YMLog.debug("AIRoomResDownloader", "performAIEnter...isDownloadEnough={}", downloadEnough);
        if (downloadEnough) {
            return;
        }
        if (listener != null) {
            listener.onDownloadEnough(AiRoomResDownloader.this);
            downloadEnough = true;
        } else {
            YMLog.debug("AIRoomResDownloader", "performAIEnter,listener is null");
        }
    }

    @Override
    public void pause() {
        synchronized (lock) {
            // Only RUNNING moves to PAUSE; any other status is left unchanged, but the request and
            // workers are still torn down.
            if (status == ResDownloaderStatus.RUNNING) {
                status = ResDownloaderStatus.PAUSE;
                YMLog.debug("AIRoomResDownloader", "下载暂停>>>mScheduleRefLid={},mModuleRefLid={}", scheduleRefLid, moduleRefLid);
            }


            if (downloadRequest != null) {
                downloadRequest.cancel();
                downloadRequest = null;
            }

            if (scheduler != null) {
                scheduler.dispose();
                // Clearing the worker makes the next start() create a fresh one, because a
                // disposed worker cannot schedule.
                scheduler = null;
            }

            disposeTimeoutScheduler();
        }
    }

    /**
     * Drops the speed-estimate timer's worker; a second call is a no-op.
     */
    void disposeTimeoutScheduler() {
        if (timeoutScheduler != null) {
            timeoutScheduler.dispose();
            timeoutScheduler = null;
        }
    }

    public String getJsonPath() {
        return jsonPath;
    }

    /**
     * Fetches the JSON into the module directory. If a ".history" marker is already there, the
     * download is skipped and the existing file is parsed at once. The success Runnable runs only
     * after the marker is written and the tree is parsed; on a download error, a failed marker
     * write or a non-RUNNING status it never runs.
     */
    void downloadFile(String jsonUrl, Runnable funcSuccess) {

        YMLog.debug("AIRoomResDownloader", "start,url:{}", jsonUrl);

        // The file name comes from UrlUtils.getFileName(jsonUrl), and the marker is that same path
        // with ".history" appended.
        final File jsonFile = new File(CoursePaths.getModuleDirPath(scheduleRefLid, moduleRefLid) + "/" + UrlUtils.getFileName(jsonUrl));
        final File jsonFileHistory = new File(jsonFile.getPath() + ".history");
        YMLog.debug("AIRoomResDownloader", "history name = " + jsonFileHistory.getAbsolutePath());
        if (jsonFileHistory.exists()) {
            jsonPath = jsonFile.getPath();
            loadEngineTreeNodes();
            funcSuccess.run();
            return;
        }

        synchronized (lock) {
            if (status == ResDownloaderStatus.RUNNING) {
                downloadRequest = new DownloadHelper();
                downloadRequest.download(jsonUrl, jsonFile, new DownloadHelper.DefaultDownloadCallback() {
                    @Override
                    public void onCompleted(long totalSize, boolean isSuccess) {
                        YMLog.debug("AIRoomResDownloader", "download json ok:{}", isSuccess);
                        if (isSuccess) {
                            // 写一个历史文件,以后不再下载
                            try {
                                // The marker is written before parsing, so a parse failure still
                                // marks the JSON as downloaded and the callback still runs.
                                jsonFileHistory.createNewFile();
                                jsonPath = jsonFile.getPath();
                                loadEngineTreeNodes();
                                funcSuccess.run();
                            } catch (IOException e) {
                                YMLog.error("AIRoomResDownloader", e, "download json error.");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        YMLog.error("AIRoomResDownloader", t, "download error args,url={}.", jsonUrl);
                    }

                    @Override
                    public void onProgress(long current, long total) {
                    }
                });
            } else {
                // When not RUNNING, nothing is requested and only the status is reported.
                StatisticsUtil.reportDownloadNotRunningStatus(status);
            }
        }
        YMLog.debug("AIRoomResDownloader", "end");

    }

    @Override
    public void start() {

        synchronized (lock) {
            // The status is set before the step is scheduled, so that its downloads pass the
            // RUNNING checks.
            status = ResDownloaderStatus.RUNNING;
            YMLog.debug("AIRoomResDownloader", "下载开始>>>mScheduleRefLid={},mModuleRefLid={}", scheduleRefLid, moduleRefLid);
            downloadEnough = false;
            if (scheduler == null) {
                scheduler = Schedulers.io().createWorker();
            }
            // Runs the first step on the IO worker; the worker is reused unless pause() disposed
            // it.
            scheduler.schedule(new AIRoomJsonStep(this));
        }
    }

    /**
     * Returns true when the list is null or empty or the index is out of range. Otherwise it
     * returns false if any URL in entry index has no file at moduleRoot/index/<name>. Every
     * missing file is logged, not just the first.
     */
    private boolean isVideoComplete(int index) {
        boolean isVideoComplete = true;
        if (engineTreeNodeVideos != null
                && engineTreeNodeVideos.size() > 0
                && index < engineTreeNodeVideos.size()
                && index >= 0) {
            if (engineTreeNodeVideos.get(index) != null
                    && engineTreeNodeVideos.get(index).entrySet() != null) {
                for (Map.Entry<String, String> entry : engineTreeNodeVideos.get(index).entrySet()) {
                    String url = entry.getValue();
                    String filename = UrlUtils.getFileName(url);
                    File videoFile = new File(CoursePaths.getModuleRootPath(scheduleRefLid, moduleRefLid) + "/" + index + "/" + filename);
                    if (!videoFile.exists()) {
                        isVideoComplete = false;
                        YMLog.info("AIRoomResDownloader", "video is null,name=" + videoFile.getAbsolutePath());
                    }
                }
            }
        }
        return isVideoComplete;
    }

    /**
     * Walks the videos in order and pairs each with its list index, which names its folder. A
     * video with no marker is queued. A video with a marker but missing engine-tree files is
     * queued and its marker is deleted. A complete video only adds its fileSize to
     * downloadedBytes.
     */
    private LinkedBlockingDeque<Pair<ResourceRespMsg.NodeVideoResource, Integer>> buildDownloadQueue(List<ResourceRespMsg.NodeVideoResource> nodeVideoResourceList) {
        LinkedBlockingDeque<Pair<ResourceRespMsg.NodeVideoResource, Integer>> downloadQueue;
        downloadQueue = new LinkedBlockingDeque<>();
        for (int index = 0; index < nodeVideoResourceList.size(); index++) {
            ResourceRespMsg.NodeVideoResource video = nodeVideoResourceList.get(index);
            String filename = UrlUtils.getFileName(video.resourceUrl);
            File video_history = new File(CoursePaths.getModuleRootPath(scheduleRefLid, moduleRefLid) + "/" + index + "/" + filename + ".history");
            //判断是否下载过记录
            if (!video_history.exists()) {
                try {
                    downloadQueue.put(new Pair<>(video, index));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                if (!isVideoComplete(index)) {
                    try {
                        YMLog.debug("AIRoomResDownloader", "video is error");
                        downloadQueue.put(new Pair<>(video, index));
                        video_history.delete();
                    } catch (Exception e) {
                        e.printStackTrace();

                        YMLog.debug("AIRoomResDownloader", "getDownloadList error" + e.toString());
                    }
                } else {
                    downloadedBytes += video.fileSize;
                }
            }
        }
        return downloadQueue;
    }

    /**
     * Reuses the courseware only when both the zip's ".history" marker and the sibling
     * "courseware" directory exist. Otherwise it deletes both, downloads the zip, unzips it into
     * the zip's parent directory, writes the marker and runs funcSuccess. Download and unzip
     * failures are reported with code 2, and funcSuccess is not run.
     */
    void downloadCourseware(final String url, final Runnable funcSuccess) {
        final File coursewareFile = new File(CoursePaths.getModulePath(scheduleRefLid, moduleRefLid) + "/" + UrlUtils.getFileName(url));
        String coursewareFilePath = coursewareFile.getParent() + "/courseware";
        File coursewareDir = new File(coursewareFile.getParent() + "/courseware");
        YMLog.debug("AIRoomResDownloader", "downloadCourseware coursewareFilePath={}", coursewareFilePath);
        final File coursewareFileHistory = new File(coursewareFile.getParent(), coursewareFile.getName() + ".history");
        if (coursewareFileHistory.exists() && coursewareDir.exists()) {
            YMLog.debug("AIRoomResDownloader", "courseware is exist,no download...");
            funcSuccess.run();
        } else {
            try {
                // Clears any partial state, so that a marker can never sit beside a missing or
                // half-written courseware directory.
                coursewareFileHistory.delete();
                FileUtil.deleteRecursively(coursewareFilePath, false);
            } catch (Exception e) {
                YMLog.debug("AIRoomResDownloader", "downloadCourseware xxx error = " + e.toString());
                e.printStackTrace();
            }
            YMLog.debug("AIRoomResDownloader", "courseware is not exist,will to download...");
            synchronized (lock) {
                if (status == ResDownloaderStatus.RUNNING) {
                    downloadRequest = new DownloadHelper();
                    downloadRequest.download(url, coursewareFile, new DownloadHelper.DefaultDownloadCallback() {
                        @Override
                        public void onCompleted(long totalSize, boolean isSuccess) {
                            YMLog.debug("AIRoomResDownloader", "download courseware zip onCompleted");
                            // 立即解压
                            if (isSuccess && coursewareFile != null) {
                                //解压
                                if (!TextUtils.isEmpty(coursewareFile.getParent())) {
                                    try {
                                        YMLog.debug("AIRoomResDownloader", "downloadCourseware unZipFile...");
                                        ZipUtil.unzip(coursewareFile.getPath(),
                                                coursewareFile.getParent());
                                        // 写一个历史文件,以后不再下载
                                        coursewareFileHistory.createNewFile();
                                        funcSuccess.run();
                                    } catch (Exception e) {
                                        YMLog.debug("AIRoomResDownloader", "downloadCourseware 111111 failure e={}", e.toString());
                                        StatisticsUtil.reportSkyUnzipError(2, url, e.toString());
                                    }
                                } else {
                                    YMLog.debug("AIRoomResDownloader", "downloadCourseware 111111 failure..");
                                    StatisticsUtil.reportSkyDownloadError(2, url, "AIRoomResDownloader download courseware, but courseware dir is null");
                                }
                            } else {
                                // The reported "code" is the totalSize value passed to
                                // onCompleted.
                                YMLog.debug("AIRoomResDownloader", "download courseware failed,code=" + String.valueOf(totalSize) + ",err-msg=" + "isSuccess=" + isSuccess);
                                StatisticsUtil.reportSkyDownloadError(2, url, "AIRoomResDownloader download courseware failed,code=" + String.valueOf(totalSize) + ",err-msg=" + "isSuccess=" + isSuccess);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            StringBuilder builder = new StringBuilder();
                            YMLog.error("AIRoomResDownloader", t, "download courseware failed,url={}", url);
                            builder.append(" url=").append(url);
                            StatisticsUtil.reportSkyDownloadError(2, url, t.toString() + builder.toString());
                        }

                        @Override
                        public void onProgress(long current, long total) {
                        }
                    });
                } else {
                    StatisticsUtil.reportDownloadNotRunningStatus(status);
                }
            }
        }
        YMLog.debug("AIRoomResDownloader", "end");
    }

    /**
     * An empty list does nothing, and the listener is not notified. When every video is already
     * complete, the listener gets progress 0.95, enough and finished at once. Otherwise the first
     * queued video starts and SpeedEstimateTask is scheduled 5000 ms later on a separate IO
     * worker.
     */
    void downloadVideos(List<ResourceRespMsg.NodeVideoResource> videos) {
        if (videos.size() > 0) {
            LinkedBlockingDeque<Pair<ResourceRespMsg.NodeVideoResource, Integer>> downloadQueue;
            downloadQueue = buildDownloadQueue(videos);
            if (downloadQueue != null && downloadQueue.size() > 0) {
                pendingCount = downloadQueue.size();
                downloadNext(downloadQueue);
                if (timeoutScheduler == null) {
                    timeoutScheduler = Schedulers.io().createWorker();
                }
                timeoutScheduler.schedule(new SpeedEstimateTask(this, videos), 5 * 1000, TimeUnit.MILLISECONDS);
            } else {
                notifyProgress(0.95);
                notifyEnter();
                notifyFinished();
            }
        }
    }

    void notifyProgress(double progress) {
        if(listener != null){
            listener.onProgress(this, progress);
        }
    }

    /**
     * With an empty queue, this runs the finish sequence: progress 0.95, then enough, then
     * finished. Otherwise, while paused is false, it removes the head and downloads it to
     * moduleRoot/<index>/<name>. The queue is passed into VideoDownloadListener, which lets the
     * chain continue. When paused is true, the head stays queued.
     */
    void downloadNext(LinkedBlockingDeque<Pair<ResourceRespMsg.NodeVideoResource, Integer>> downloadQueue) {

        YMLog.debug("AIRoomResDownloader", "downloadNext run...,downloadQueue size{}",
                downloadQueue == null ? "null" : downloadQueue.size());
        if (downloadQueue.size() <= 0) {
            notifyProgress(0.95);
            notifyEnter();
            notifyFinished();
            return;
        }
        if (downloadQueue.size() > 0) {
            if (!paused) {
                Pair<ResourceRespMsg.NodeVideoResource, Integer> videoResEntryIndex = downloadQueue.removeFirst();
                ResourceRespMsg.NodeVideoResource videoRes = videoResEntryIndex.first;
                String url = videoRes.resourceUrl;
                String filename = UrlUtils.getFileName(url);
                String outPath = CoursePaths.getModuleRootPath(scheduleRefLid, moduleRefLid) + "/" + videoResEntryIndex.second + "/";
                File videoFile = new File(outPath + filename);
                File videFilesHistory = new File(videoFile.getParent(), filename + ".history");

                YMLog.debug("AIRoomResDownloader", "start download video,url:{},retry count = {},outPath={}", url, retryCount, outPath);

                downloadToFile(url, videoFile, new VideoDownloadListener(this, downloadQueue, url, videoFile, videFilesHistory, outPath, videoResEntryIndex));

            }
        }
    }

    /**
     * Wraps the callback in DownloadListenerWrapper. The request is made only while the status is
     * RUNNING; otherwise only the status is reported.
     */
    private void downloadToFile(String url, File toFile, DownloadHelper.DownloadCallback callback) {
        synchronized (lock) {
            if (status == ResDownloaderStatus.RUNNING) {
                downloadRequest = new DownloadHelper();
                downloadRequest.download(url, toFile, new DownloadListenerWrapper(this, callback));
            } else {
                StatisticsUtil.reportDownloadNotRunningStatus(status);
            }
        }
    }

    /**
     * For each later video it estimates a download time as fileSize/1024/listRemainTime_s and
     * subtracts that from the previous video's minNodePathTime/1000 plus any carried slack. A
     * negative gap is added to the wait and the slack resets, while a positive gap carries
     * forward. Example: listRemainTime_s 100, plan[0] with fileSize 1,024,000 and minNodePathTime
     * 5000, plan[1] with fileSize 2,048,000: the gap is 5 - 20 = -15, so the wait is 15; the first
     * item adds 1000/100/1000 = 0.01, and the cast returns 15.
     */
    long calculateWaitTime(float listRemainTime_s, List<ResourceRespMsg.NodeVideoResource> listPlan) {
        long distTime_ms = 0;
        long waitTime_ms = 0;

        for (int jj = 1; jj < listPlan.size(); jj++) {
            long nextSliceDownTime_s = (long) (listPlan.get(jj).fileSize / 1024L / listRemainTime_s);
            long nextSliceDist_ms = listPlan.get(jj - 1).minNodePathTime / 1000L - nextSliceDownTime_s + distTime_ms;
            if (nextSliceDist_ms <= 0) {
                waitTime_ms += Math.abs(nextSliceDist_ms);
                distTime_ms = 0;
            } else {
                distTime_ms = nextSliceDist_ms;
            }
        }
        float sliceDownTime_ms = listPlan.get(0).fileSize / 1024L / (listRemainTime_s) / 1000;
        return (long) (waitTime_ms + sliceDownTime_ms);
    }

    /**
     * Maps per-video progress onto 0.20 to 0.95, with index counted from 1. Example: total 4,
     * index 2, percent 0.5 gives 0.20 + 0.1875 * 1.5 = 0.48125.
     */
    void updateProgress(int total, int index, double percent) {
        double factor = 0.75 / total;
        double delta = factor * (index - 1 + percent);
        double progress = 0.20 + delta;
        notifyProgress(progress);
    }
}
