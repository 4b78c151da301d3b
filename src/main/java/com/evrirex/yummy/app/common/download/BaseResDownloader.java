/*
 * Abstract base for per-module resource downloaders. create() picks a concrete subclass from the
 * module type, binds it to the resource data and schedule id, and returns it ready for start().
 * Subclasses implement start() and pause() and report through the listener set with setListener().
 * The status, data and the two ids are protected state that subclasses read and update.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.ResourceRespMsg;

public abstract class BaseResDownloader {
    /**
     * Returns null when data is null or its moduleType matches no case, and only a non-null result
     * is bound. For example, moduleType 6 yields an AiRoomResDownloader and 4 yields a
     * GamingResDownloader.
     */
    public static BaseResDownloader create(ResourceRespMsg.Data data, String scheduleRefLid) {
        YMLog.debug("BaseResDownloader", "downLoaderWithRes,module={}",
                data == null ? " data null " : data.moduleRefLid + " " + data.moduleType);
        BaseResDownloader downLoader = null;
        if (data != null) {
            switch (data.moduleType) {
                case 1:
                case 2:
                case 6:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    YMLog.debug("BaseResDownloader", "downLoaderWithRes,music or learning,--{}", data.moduleType);
                    downLoader = new AiRoomResDownloader();
                    break;
                case 3:
                    YMLog.debug("BaseResDownloader", "downLoaderWithRes,speaking,--{}", data.moduleType);
                    downLoader = new SpeakingResDownloader();
                    break;
                case 4:
                    YMLog.debug("BaseResDownloader", "downLoaderWithRes,gameing,--{}", data.moduleType);
                    downLoader = new GamingResDownloader();
                    break;
                case 10:
                    YMLog.debug("BaseResDownloader", "downLoaderWithRes,wordCard,--{}", data.moduleType);
                    downLoader = new WordCardResDownloader();
                    YMLog.debug("BaseResDownloader", "no support type,--{}", data.moduleType);
                    break;
                default:
                    YMLog.debug("BaseResDownloader", "no support type,--{}", data.moduleType);
                    break;
            }
        }
        if (downLoader != null) {
            downLoader.bind(data, scheduleRefLid);
        }
        return downLoader;
    }


    /**
     * Requires non-null data, because moduleRefLid is copied from it; create() only calls this
     * after its own null check.
     */
    public void bind(ResourceRespMsg.Data data, String scheduleRefLid) {
        this.data = data;
        this.scheduleRefLid = scheduleRefLid;
        moduleRefLid = this.data.moduleRefLid;
    }

    public abstract void start();

    public abstract void pause();

    public enum ResDownloaderStatus {
        FINISHED, PAUSE, RUNNING, ERROR
    }

    /**
     * Null until a subclass sets it; GamingResDownloader moves it between RUNNING, PAUSE and
     * FINISHED.
     */
    protected ResDownloaderStatus status;

    public ResDownloaderStatus getStatus() {
        return this.status;
    }

    protected String moduleRefLid;

    public String getModuleRefLid() {
        return this.moduleRefLid;
    }

    protected ResourceRespMsg.Data data;

    protected String scheduleRefLid;

    protected ResDownloadListener listener;

    public void setListener(ResDownloadListener listener) {
        YMLog.debug("BaseResDownloader", "setListener done");
        this.listener = listener;
    }

    /**
     * Always reports the error as retryable, and does nothing when no listener is set.
     */
    protected void notifyError(String errorMsg) {
        if (listener != null) {
            listener.onError(this, true, errorMsg);
        }
    }
}
