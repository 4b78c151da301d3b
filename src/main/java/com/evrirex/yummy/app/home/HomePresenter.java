/*
 * Presents the home feed: it requests the home data, drives a muted video player for feed items,
 * and sends analytics events when banners and course cards come into view or are clicked. The list
 * reports its first and last visible rows through updateVisibleRange, which stores the adapter and
 * keeps one marker per row type for the row already logged, so each type is logged once while that
 * row stays on screen. setBannerIndex and setVisibleToUser feed the same state, and resetPositions
 * clears markers so the next update logs again. Card data is read from homeBean by adapter row
 * index, so both must describe the same list.
 */
package com.evrirex.yummy.app.home;

import android.view.Surface;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.player.VideoPlayer;
import com.evrirex.yummy.app.model.HomeBean;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.network.rx.transformer.ResponseTransformer;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter<HomeView> implements HomeBaseView {
    /**
     * Log tag passed to YMLog.warn in trackExpCardClick.
     */
    static final String TAG = "u";
    private VideoPlayer player;
    /**
     * First and last visible rows from the last accepted updateVisibleRange call; an identical
     * range is ignored unless a banner log or the delay flag is requested.
     */
    private int firstVisible;
    private int lastVisible;
    /**
     * Row of the banner already logged in the current range, or -1 when none; it is cleared when
     * the row leaves the range, so the banner is logged again when it returns.
     */
    private int bannerPosition = -1;
    /**
     * Current page of the rolling banner; picks which entry of the banner list is logged.
     */
    private int bannerIndex;
    /**
     * Like bannerPosition, but for type 2 rows; this field and the next two each hold one row, so
     * only the first visible row of each type is logged per range.
     */
    private int courseVideoPosition = -1;
    private int courseCardPosition = -1;
    private int sysCardPosition = -1;
    /**
     * Set by updateVisibleRange once its range checks pass; while it is null the click trackers
     * send empty properties and no exposure is logged.
     */
    private HomeAdapter adapter;
    /**
     * Set from setVisibleToUser; a banner page change is logged only while this is true.
     */
    private boolean visible;
    /**
     * Feed data indexed by the same row positions as adapter; it is package-visible and not
     * assigned in this class, and every tracker needs it non-null.
     */
    HomeBean homeBean;

    public HomePresenter(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void releasePlayer() {
        // Unlike setSurface, this has no null check, so the player given to the constructor must
        // be non-null.
        player.release();
    }

    @Override
    public void loadHomeData() {
        // The response passes through ResponseTransformer, InitAdapterConsumer runs when the
        // subscription starts and before any response, and the result goes to HomeDataObserver;
        // the subscription is not kept here.
        RetrofitClient.getInstance().getApiService().getHomeData()
                .compose(new ResponseTransformer<>())

                .doOnSubscribe(new InitAdapterConsumer(this))

                .subscribe(new HomeDataObserver(this));
    }

    @Override
    public boolean checkNetDevice() {
        // The same value is pushed to the view, if one is attached, and returned to the caller.
        boolean isAvailable = DeviceUtil.isNetworkAvailable();
        HomeView v = getView();
        if (v != null) {
            v.isNetDeviceAvailable(isAvailable);
        }

        return isAvailable;
    }

    @Override
    public void trackExpCardClick() {

        JSONObject properties = new JSONObject();

        // Scans every row and writes matching rows into one object; the keys repeat, so with two
        // type 2 or 3 rows the event carries the last one's values.
        if (adapter != null && homeBean != null) {
            for (int i = 0; i < homeBean.getListData().size(); i++) {
                int expCourseType = adapter.getItemViewType(i);
                if (expCourseType == 2 || expCourseType == 3) {
                    String course_id = homeBean.getListData().get(i).getCourse().getPhaseLid();
                    String phase = homeBean.getListData().get(i).getCourse().getPhase() + "";
                    String course_account = homeBean.getListData().get(i).getCourse().getPromotionPrice();
                    double video_period = homeBean.getListData().get(i).getCourse().getMovieTime();

                    double surplus_count = homeBean.getListData().get(i).getCourse().getRemainingPercent();
                    String sell_type = "1";
                    // sell_type becomes "2" only when the remaining percent is exactly 0; any
                    // other value keeps "1".
                    if (surplus_count == 0) {
                        sell_type = "2";
                    }

                    YMLog.warn(TAG, course_id + "  ：  " + phase + "   ：  " + course_account + "   :    " + video_period + "    :   " + sell_type);

                    try {
                        properties.put("course_id", course_id);
                        properties.put("phase", phase);
                        properties.put("course_account", course_account);
                        properties.put("sell_type", sell_type);
                        properties.put("video_period", video_period);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        // Sent even when adapter or homeBean is null, then with an empty object.
        StatisticsUtil.trackEvent("exp_card_click", properties);
    }

    @Override
    public void trackHomePageLeave() {
        StatisticsUtil.trackEvent("home_page_leave");
    }

    @Override
    public void resetPositions() {
        bannerPosition = -1;
        courseVideoPosition = -1;
        sysCardPosition = -1;
    }

    @Override
    public void trackSysCardClick() {

        JSONObject properties = new JSONObject();

        // Same scan as trackExpCardClick but for type 4 rows, with course_account from getPrice,
        // no video_period and a fixed sell_type of "1".
        if (adapter != null && homeBean != null) {
            for (int i = 0; i < homeBean.getListData().size(); i++) {

                int itemType = adapter.getItemViewType(i);
                if (itemType == 4) {
                    String course_id = homeBean.getListData().get(i).getCourse().getPhaseLid();
                    String phase = homeBean.getListData().get(i).getCourse().getPhase() + "";
                    String course_account = homeBean.getListData().get(i).getCourse().getPrice();
                    String sell_type = "1";

                    try {
                        properties.put("course_id", course_id);
                        properties.put("phase", phase);
                        properties.put("course_account", course_account);
                        properties.put("sell_type", sell_type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        StatisticsUtil.trackEvent("sys_card_click", properties);
    }

    @Override
    public void exposeRollingBanner(String bannerIdStr, String bannerInfoStr) {
        // Same two keys as trackRollingBannerClick and trackBannerDetailExpose; only the event
        // name differs. On a JSONException the trace is printed and the event is still sent with
        // the keys already put.
        JSONObject properties = new JSONObject();
        try {
            properties.put("banner_id", bannerIdStr);
            properties.put("banner_info", bannerInfoStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtil.trackEvent("rolling_banner_expose", properties);
    }

    @Override
    public void setVisibleToUser(boolean b) {
        this.visible = b;
    }

    @Override
    public void setBannerIndex(int i) {
        // Repeated reports of the same page do nothing, so a page is logged once per change.
        if (this.bannerIndex == i) {
            return;
        }
        this.bannerIndex = i;
        if (visible) {
            // Passing true skips the unchanged-range shortcut and the card cases, and logs the new
            // page if the banner row is still marked visible.
            updateVisibleRangeSimple(firstVisible, lastVisible, adapter, true);
        }
    }

    @Override
    public void trackExpVideoPlay(int position) {
        // position indexes homeBean directly, so homeBean must be loaded and position must be a
        // valid row.
        String course_id = homeBean.getListData().get(position).getCourse().getPhaseLid();
        String phase = homeBean.getListData().get(position).getCourse().getPhase() + "";
        String course_account = homeBean.getListData().get(position).getCourse().getPromotionPrice();
        double video_period = homeBean.getListData().get(position).getCourse().getMovieTime();

        double surplus_count = homeBean.getListData().get(position).getCourse().getRemainingPercent();
        String sell_type = "1";
        if (surplus_count == 0) {
            sell_type = "2";
        }

        JSONObject properties = new JSONObject();

        try {
            properties.put("course_id", course_id);
            properties.put("phase", phase);
            properties.put("course_account", course_account);
            properties.put("sell_type", sell_type);
            properties.put("video_period", video_period);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsUtil.trackEvent("exp_video_play", properties);
    }

    @Override
    public void trackRollingBannerClick(String bannerIdStr, String bannerInfoStr) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("banner_id", bannerIdStr);
            properties.put("banner_info", bannerInfoStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsUtil.trackEvent("rolling_banner_click", properties);
    }

    @Override
    public void trackBannerDetailExpose(String bannerIdStr, String bannerInfoStr) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("banner_id", bannerIdStr);
            properties.put("banner_info", bannerInfoStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsUtil.trackEvent("banner_detail_expose", properties);
    }

    @Override
    public void openCourse(HomeBean.HomeDataBean.CourseBean courseBean) {
        HomeView v = getView();
        if (v != null) {
            v.onCourseClicked(courseBean);
        }
    }

    @Override
    public void updateVisibleRange(int firstVisible, int lastVisible, HomeAdapter adapter, boolean sendExposeRollingBannerLog, boolean delay) {
        // Negative bounds leave all state, including the stored adapter, untouched.
        if (firstVisible < 0) {
            return;
        }
        if (lastVisible < 0) {
            return;
        }

        // Stored before the shortcut below, so the click trackers use the newest adapter even when
        // the range is unchanged.
        this.adapter = adapter;

        // The shortcut applies only to a plain scroll update; a banner log request or the delay
        // flag always reprocesses the range.
        if (!delay && !sendExposeRollingBannerLog) {
            if (this.firstVisible == firstVisible &&
                    this.lastVisible == lastVisible) {// scroll state is unchanged
                return;
            }
        }
        this.firstVisible = firstVisible;
        this.lastVisible = lastVisible;

        // Markers outside the new range are cleared. Example: banner logged at row 0, range moves
        // to 1..4, so bannerPosition becomes -1; moving back to 0..3 logs the banner again.
        if (bannerPosition < firstVisible || bannerPosition > lastVisible) {
            bannerPosition = -1;
        }
        if (courseVideoPosition < firstVisible || courseVideoPosition > lastVisible) {
            courseVideoPosition = -1;
        }
        if (courseCardPosition < firstVisible || courseCardPosition > lastVisible) {
            courseCardPosition = -1;
        }

        if (sysCardPosition < firstVisible || sysCardPosition > lastVisible) {
            sysCardPosition = -1;
        }

        // On a banner log request the marked banner row logs the current page here, and the card
        // cases below are skipped.
        if (sendExposeRollingBannerLog && bannerPosition != -1) {
            String bannerIdStr = homeBean.getListData().get(bannerPosition).getBanner().getBannerList().get(bannerIndex).getLid();
            String bannerInfoStr = homeBean.getListData().get(bannerPosition).getBanner().getBannerList().get(bannerIndex).getTitle();
            exposeRollingBanner(bannerIdStr, bannerInfoStr);
        }

        // The bound is inclusive; a range of 2..5 checks rows 2, 3, 4 and 5.
        for (int i = firstVisible; i < lastVisible + 1; i++) {
            // Returning ends the whole walk, so no row in the range is logged.
            if (adapter == null || homeBean == null) {
                return;
            }
            int type = adapter.getItemViewType(i);
            switch (type) {
                case 1:

                    if (bannerPosition == -1) {
                        // A page index past the end of this row's banner list ends the walk,
                        // leaving bannerPosition at -1 and any later visible rows unlogged for
                        // this call.
                        if (bannerIndex > (homeBean.getListData().get(i).getBanner().getBannerList().size() - 1)) {
                            return;
                        }

                        String bannerIdStr = homeBean.getListData().get(i).getBanner().getBannerList().get(bannerIndex).getLid();
                        String bannerInfoStr = homeBean.getListData().get(i).getBanner().getBannerList().get(bannerIndex).getTitle();
                        exposeRollingBanner(bannerIdStr, bannerInfoStr);

                        // Marking the row stops repeat banner logs while it stays visible; a later
                        // page change is logged through setBannerIndex.
                        bannerPosition = i;
                    }

                    break;
                case 2:
                    // Skipped on a banner log request, so a banner page change logs only the
                    // banner.
                    if (!sendExposeRollingBannerLog) {
                        // Only the first type 2 row in the range is logged; later type 2 rows are
                        // skipped while the marker holds a row.
                        if (courseVideoPosition == -1) {
                            String course_id = homeBean.getListData().get(i).getCourse().getPhaseLid();
                            String phase = homeBean.getListData().get(i).getCourse().getPhase() + "";
                            String course_account = homeBean.getListData().get(i).getCourse().getPromotionPrice();
                            double video_period = homeBean.getListData().get(i).getCourse().getMovieTime();

                            double surplus_count = homeBean.getListData().get(i).getCourse().getRemainingPercent();
                            String sell_type = "1";
                            if (surplus_count == 0) {
                                sell_type = "2";
                            }

                            trackExpCardExpose(course_id, phase, course_account, sell_type, video_period);

                            courseVideoPosition = i;
                        }

                    }
                    break;
                case 3:
                    if (!sendExposeRollingBannerLog) {
                        // Type 3 has its own marker, so one type 2 row and one type 3 row can each
                        // be logged in the same range.
                        if (courseCardPosition == -1) {
                            String course_id = homeBean.getListData().get(i).getCourse().getPhaseLid();
                            String phase = homeBean.getListData().get(i).getCourse().getPhase() + "";
                            String course_account = homeBean.getListData().get(i).getCourse().getPromotionPrice();
                            double video_period = homeBean.getListData().get(i).getCourse().getMovieTime();

                            double surplus_count = homeBean.getListData().get(i).getCourse().getRemainingPercent();
                            String sell_type = "1";
                            if (surplus_count == 0) {
                                sell_type = "2";
                            }

                            trackExpCardExpose(course_id, phase, course_account, sell_type, video_period);

                            courseCardPosition = i;
                        }

                    }
                    break;
                case 4:
                    if (!sendExposeRollingBannerLog) {
                        if (sysCardPosition == -1) {
                            String course_id = homeBean.getListData().get(i).getCourse().getPhaseLid();
                            String phase = homeBean.getListData().get(i).getCourse().getPhase() + "";
                            // The exposure takes course_account from getPromotionPrice, while
                            // trackSysCardClick uses getPrice.
                            String course_account = homeBean.getListData().get(i).getCourse().getPromotionPrice();
                            String sell_type = "1";

                            trackSysCardExpose(course_id, phase, course_account, sell_type);

                            sysCardPosition = i;
                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void updateVisibleRangeSimple(int firstVisible, int lastVisible, HomeAdapter adapter,
            boolean sendExposeRollingBannerLog) {
        // delay is always false here, so an unchanged range is ignored unless
        // sendExposeRollingBannerLog is true.
        updateVisibleRange(firstVisible, lastVisible, adapter, sendExposeRollingBannerLog, false);
    }

    @Override
    public void trackExpCardExpose(String courseId, String phase, String courseAccount, String sellType,
            double videoPeriod) {
        // Uses the same five keys as trackExpCardClick and trackExpVideoPlay.
        JSONObject properties = new JSONObject();
        try {
            properties.put("course_id", courseId);
            properties.put("phase", phase);
            properties.put("course_account", courseAccount);
            properties.put("sell_type", sellType);
            properties.put("video_period", videoPeriod);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtil.trackEvent("exp_card_expose", properties);
    }

    @Override
    public void trackSysCardExpose(String courseId, String phase, String courseAccount, String sellType) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("course_id", courseId);
            properties.put("phase", phase);
            properties.put("course_account", courseAccount);
            properties.put("sell_type", sellType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtil.trackEvent("sys_card_expose", properties);
    }

    @Override
    public void setSurface(Surface holder) {
        // When the presenter was built without a player, the surface is dropped.
        if (player != null) {
            player.setSurface(holder);
        }
    }

    @Override
    public void loadVideo(String videoRui, VideoPlayer.PlayerCallback callback) {
        // Playback is always muted; callback is passed to the player unchanged, and errors go to a
        // PlayerErrorHandler bound to this presenter.
        player.playMuted(videoRui, callback, new PlayerErrorHandler(this));
    }
}
