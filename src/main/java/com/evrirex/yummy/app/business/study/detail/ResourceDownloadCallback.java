/*
 * Handles the lesson resource list response. It passes the entries, the cache key and the source
 * type to ClassManager and starts its downloader. It stamps the record time when the list has
 * entries and reports an empty or null response as an error. On both success and failure it
 * schedules the DiskManager check and closes the progress dialog. The view is read from the
 * presenter once the reply arrives and is null-checked before each use.
 */
package com.evrirex.yummy.app.business.study.detail;

import android.text.TextUtils;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.core.DiskManager;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.data.network.model.ResourceRespMsg;
import com.evrirex.yummy.app.log.YMLog;

import java.util.List;

class ResourceDownloadCallback extends BaseObserver<ResourceRespMsg> {

    final StudyDetailPresenter presenter;
    final String cacheKey;
    final int sourceType;

    ResourceDownloadCallback(final StudyDetailPresenter presenter, final String cacheKey, final int sourceType) {
        this.presenter = presenter;
        this.cacheKey = cacheKey;
        this.sourceType = sourceType;
    }

    @Override
    public void onSuccess(ResourceRespMsg resourceRespMsg) {
        // Class setup and the download start run before any of the list or view checks below.
        ClassManager.getInstance().initClass(resourceRespMsg.getData(), this.cacheKey, this.sourceType);
        ClassManager.getInstance().getResourceDownloader().beginDownload();
        final BaseView view = this.presenter.getView();

        if (resourceRespMsg != null) {
                            //判断数据是否正常
            final List<ResourceRespMsg.Data> resourceInfoList = resourceRespMsg.getData();
            if (resourceInfoList != null && resourceInfoList.size() > 0) {
                                //资源下载更新预习时间
                if (!TextUtils.isEmpty(this.cacheKey)) {
                    // The stored time for this key changes only when the list is non-empty and the
                    // cache key is non-empty, so an empty reply keeps the earlier record time.
                    DiskManager.saveRecordTime(this.cacheKey, System.currentTimeMillis());
                }
            }
            if ((resourceInfoList == null || resourceInfoList.size() == 0) && view != null) {
                // The code -10000 is used here and in StudyCourseDetailCallback for errors that
                // carry no server status code.
                view.showError(-10000, YMApplication.getInstance().getString(R.string.resource_data_list_is_empty));
            }
        } else {
            if (view != null) {
                view.showError(-10000, YMApplication.getInstance().getString(R.string.resource_data_is_empty));
            }
            YMLog.info("CourseDetailPresenter", "resourceRespMsg is null");
        }
        // The disk check is scheduled on both the success and the failure path.
        DiskManager.scheduleCheck();
        if (view != null) {
            view.dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        throwable.printStackTrace();
        YMLog.error("CourseDetailPresenter", throwable, "backgroundDownload");
        DiskManager.scheduleCheck();
        final BaseView view = this.presenter.getView();
        if (view != null) {
            view.dismissProgressDialog();
            // The progress dialog closes before the error shows, and the message is the
            // throwable's toString, so it includes the exception class name.
            view.showError(-10000, throwable.toString());
        }
    }
}
