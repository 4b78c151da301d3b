/*
 * Coordinates one schedule's module downloaders. setDownloadRes builds an ordered list,
 * beginDownload runs the list one by one in the background, and beginDownloadFromId pauses
 * everything and starts a fresh downloader for one module. The manager acts as each downloader's
 * listener and reposts events to its own listener on the Android main thread. A finish starts the
 * next downloader by module id, and after the last one the chain restarts until every listed
 * downloader reports FINISHED.
 */
package com.evrirex.yummy.app.common.download;

import android.text.TextUtils;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.ResourceRespMsg;

import java.util.ArrayList;
import java.util.List;

public class ResDownloadManager implements ResDownloadListener {
    private List<BaseResDownloader> downloaders = new ArrayList<BaseResDownloader>();
    /**
     * Holds the downloaders made by beginDownloadFromId, kept apart from the background list;
     * cancelAll pauses and clears them.
     */
    private List<BaseResDownloader> activeDownloaders = new ArrayList<BaseResDownloader>();
    private List<ResourceRespMsg.Data> resources;
    private String scheduleRefLid;
    /**
     * Null while the background chain runs; beginDownload clears it, and DownloadFinishTask clears
     * it after one finish.
     */
    ResDownloadListener listener;

    /**
     * With three downloaders, finishing index 0 starts index 1. Finishing index 2, or a downloader
     * whose id is not in the list, calls beginDownload again unless all of them are FINISHED.
     */
    final void beginNextDownloaderIfNeed(BaseResDownloader downloader) {
        YMLog.debug("ResDownloadManager", "beginNextDownloderIfNeed...");
        int index = indexOfDownloader(downloader);
        if (index != downloaders.size() - 1 && index != -1) {
            YMLog.debug("ResDownloadManager", "will do {}...", (index + 1));
            BaseResDownloader aiResDownloader = downloaders.get(index + 1);
            aiResDownloader.setListener(this);
            aiResDownloader.start();
        } else {
            if (!isAllFinished()) {
                beginDownload();
            }
        }
    }

    /**
     * Matches by moduleRefLid rather than by identity, so a downloader created by
     * beginDownloadFromId maps to the list entry with the same id. The first match wins, and
     * entries with empty ids are skipped.
     */
    private int indexOfDownloader(BaseResDownloader downloader) {
        int index = -1;

        if (downloaders == null || downloaders.size() <= 0) {
            return index;
        }

        if (downloader == null || TextUtils.isEmpty(downloader.getModuleRefLid())) {
            return index;
        }

        for (int i = 0; i < downloaders.size(); i++) {
            BaseResDownloader aiDownloader = downloaders.get(i);
            if (aiDownloader == null || TextUtils.isEmpty(aiDownloader.getModuleRefLid())) {
                continue;
            }

            if (downloader.getModuleRefLid().equals(aiDownloader.getModuleRefLid())) {
                index = i;
                break;
            }
        }

        return index;
    }

    public void cancelAll() {
        if (downloaders != null && downloaders.size() > 0) {
            for (BaseResDownloader aiResDownloader : downloaders) {
                aiResDownloader.pause();
            }
        }

        if (activeDownloaders != null && activeDownloaders.size() > 0) {
            for (BaseResDownloader aiResDownloader : activeDownloaders) {
                aiResDownloader.pause();
            }

            // Only the active list is cleared; the background downloaders stay and can be started
            // again.
            activeDownloaders.clear();
        }
    }

    public void setDownloadRes(List<ResourceRespMsg.Data> resources, String scheduleRefLid) {
        YMLog.debug("ResDownloadManager", "setDownloadRes,resources={}", resources == null ? "null" : resources.size());
        this.resources = resources;
        this.scheduleRefLid = scheduleRefLid;
        // Requires a non-null list, and appends without clearing, so a second call adds to the
        // earlier downloaders.
        for (ResourceRespMsg.Data resource : this.resources) {
            BaseResDownloader downLoader = BaseResDownloader.create(resource, scheduleRefLid);
            if (downLoader != null) {
                downloaders.add(downLoader);
            }
        }
    }

    public void setListener(ResDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new downloader from the first resource with this id, separate from any downloader
     * in the background list.
     */
    private BaseResDownloader createDownloader(String moduleRefLid) {
        if (resources != null && resources.size() > 0 && !TextUtils.isEmpty(moduleRefLid)) {
            for (ResourceRespMsg.Data resource : this.resources) {
                if (resource != null && moduleRefLid.equals(resource.moduleRefLid)) {
                    return BaseResDownloader.create(resource, scheduleRefLid);
                }
            }
        }

        return null;
    }

    /**
     * An empty list counts as all finished.
     */
    private boolean isAllFinished() {
        boolean isFinished = true;

        if (downloaders != null && downloaders.size() > 0) {
            for (BaseResDownloader downloader : downloaders) {
                if (downloader.getStatus() != BaseResDownloader.ResDownloaderStatus.FINISHED) {
                    isFinished = false;
                }
            }
        }

        return isFinished;
    }

    public void beginDownload() {
        YMLog.debug("ResDownloadManager", "beginDownload");
        // Clearing the listener makes onDownloadFinished continue the chain directly instead of
        // posting to the main thread.
        listener = null;
        if (downloaders != null && downloaders.size() > 0) {
            downloaders.get(0).setListener(this);
            downloaders.get(0).start();
        }
    }

    @Override
    public void onDownloadEnough(BaseResDownloader aiResDownloader) {
        YMLog.debug("ResDownloadManager", "onDownloadEnough");
        if (listener != null && mainScheduler != null) {
            mainScheduler.schedule(new DownloadEnoughTask(this, aiResDownloader));
        }
    }

    public void beginDownloadFromId(String aiId) {
        YMLog.debug("ResDownloadManager", "beginDownloadFromId,moduleId={}", aiId);
        // Pausing first keeps the background chain and any earlier active downloader from running
        // alongside the new one.
        cancelAll();

        BaseResDownloader downloader = createDownloader(aiId);

        if (downloader != null) {
            activeDownloaders.add(downloader);
            downloader.setListener(this);
            downloader.start();
        } else {
            YMLog.info("ResDownloadManager", "beginDownloadFromId can not create downloader");

            if (listener != null) {
                // Called directly on the caller's thread with a null downloader, unlike the errors
                // that are posted.
                listener.onError(null, true, "无法找到下载资源，请退出重新进入");
            }
        }
    }

    public void removeListener(ResDownloadListener uiProgressListener) {
        if (this.listener == uiProgressListener) {
            this.listener = null;
        }
    }

    /**
     * Every listener call coming from a downloader is posted to this main-thread worker, so
     * listeners run on the UI thread.
     */
    private io.reactivex.Scheduler.Worker mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread().createWorker();

    @Override
    public void onDownloadFinished(BaseResDownloader aiResDownloader) {
        YMLog.debug("ResDownloadManager", "Downloader={},下载完成", aiResDownloader.getModuleRefLid());
        // With a listener, the finish is posted and DownloadFinishTask continues the chain after
        // notifying; without one, the chain continues here on the reporting thread.
        if (listener != null) {
            if (mainScheduler != null) {
                mainScheduler.schedule(new DownloadFinishTask(this, aiResDownloader));
            }
        } else {
            beginNextDownloaderIfNeed(aiResDownloader);
        }
    }

    @Override
    public void onError(BaseResDownloader aiResDownloader, boolean b, String errorMsg) {
        YMLog.debug("ResDownloadManager", "onError");
        if (listener != null && mainScheduler != null) {
            mainScheduler.schedule(new DownloadErrorTask(this, aiResDownloader, b, errorMsg));
        }
    }

    @Override
    public void onProgress(BaseResDownloader aiResDownloader, double progress) {
        if (listener != null && mainScheduler != null) {
            mainScheduler.schedule(new DownloadProgressTask(this, aiResDownloader, progress));
        }
    }

    @Override
    public void onDownloadedBytes(long p) {
        if (listener != null && mainScheduler != null) {
            mainScheduler.schedule(new DownloadBytesTask(this, p));
        }
    }
}
