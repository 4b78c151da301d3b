/*
 * Operations for the home screen's presenter side: loading home data and checking the network,
 * playing a course video onto a Surface, and tracking which rows are visible. It also covers
 * reporting card clicks, card exposures and rolling-banner events. openCourse, setSurface,
 * trackExpCardClick, trackSysCardClick and trackExpVideoPlay here share names with the calls the
 * home package makes on HomePresenter.
 */
package com.evrirex.yummy.app.home;

import android.view.Surface;

import com.evrirex.yummy.app.common.base.PresenterContract;
import com.evrirex.yummy.app.common.player.VideoPlayer;
import com.evrirex.yummy.app.model.HomeBean;

/**
 * 首页
 */
interface HomeBaseView extends PresenterContract {

    void releasePlayer();

    void loadHomeData();

    boolean checkNetDevice();

    void trackExpCardClick();

    void trackHomePageLeave();

    void resetPositions();

    void trackSysCardClick();

    void exposeRollingBanner(String bannerIdStr, String bannerInfoStr);

    void setVisibleToUser(boolean b);

    void setBannerIndex(int i);

    void trackExpVideoPlay(int position);

    void trackRollingBannerClick(String bannerIdStr, String bannerInfoStr);

    void trackBannerDetailExpose(String bannerIdStr, String bannerInfoStr);

    void openCourse(HomeBean.HomeDataBean.CourseBean courseBean);

    /**
     * Differs from updateVisibleRangeSimple only by the extra delay flag.
     */
    void updateVisibleRange(int firstVisible, int lastVisible, HomeAdapter adapter, boolean sendExposeRollingBannerLog, boolean delay);

    void updateVisibleRangeSimple(int firstVisible, int lastVisible, HomeAdapter adapter, boolean sendExposeRollingBannerLog);

    void trackExpCardExpose(String courseId, String phase, String courseAccount, String sellType, double videoPeriod);

    void trackSysCardExpose(String courseId, String phase, String courseAccount, String sellType);

    void setSurface(Surface holder);

    /**
     * The callback is a VideoPlayer.PlayerCallback, the interface PlayerStateListener implements.
     */
    void loadVideo(String videoRui, VideoPlayer.PlayerCallback callback);
}
