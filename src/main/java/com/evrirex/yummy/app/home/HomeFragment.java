/*
 * Drives the home screen list. A pull-to-refresh layout asks the presenter to load data, and the
 * presenter's callbacks (initDefaultAdapter, onHomeLoaded, finishRefresh, isNetDeviceAvailable)
 * fill the adapter or show a network-error animation. Scroll events keep a title bar and the
 * presenter's visible range in sync. checkExposure looks for a list item of view type 3 on screen
 * and starts a five-second timer delivered to delayObserver. The shared fields clickedPosition,
 * delayObservable, delayDisposable and delayPending track that timer until pause, hiding or
 * scrolling the item away tears it down. Loading is lazy, since autoRefresh runs only while the
 * fragment is visible and no adapter exists yet, and EventBus events for login, logout and Wi-Fi
 * re-trigger loading or the exposure check.
 */
package com.evrirex.yummy.app.home;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.broadcast.NetworkConnectChangedReceiver;
import com.evrirex.yummy.app.business.course.detail.experience.ExperienceActivity;
import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.common.base.MVPBaseFragment;
import com.evrirex.yummy.app.common.player.VideoPlayer;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.HomeBean;
import com.evrirex.yummy.app.model.event.LoginOutEvent;
import com.evrirex.yummy.app.model.event.LoginSuccessEvent;
import com.evrirex.yummy.app.model.event.NetWorkInfo;
import com.evrirex.yummy.app.util.NetworkUtils;
import com.evrirex.yummy.app.widget.lottie.ILottie;
import com.evrirex.yummy.app.widget.lottie.LottieFactory;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;
import com.evrirex.yummy.app.widget.lottie.NetErrorLottie;
import com.evrirex.yummy.app.widget.refresh.RefreshMonkeyFooter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class HomeFragment extends MVPBaseFragment<HomeView, HomePresenter> implements HomeView,
        View.OnClickListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    static final String TAG = "q";
    /**
     * Position of the type-3 item last found by checkExposure, read by playSelectedMovie and
     * checkItemOutOfScreen; -1 means none recorded.
     */
    int clickedPosition = -1;
    /**
     * Timer handle; cancelDelayMessage clears all delay fields together, but only while this
     * handle is still live.
     */
    Disposable delayDisposable;
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    HomeAdapter adapter;
    /**
     * Blocks new timers in checkExposure and decides whether notifyDelayedItemChanged releases the
     * player.
     */
    boolean delayPending;
    /**
     * Non-null once a timer has started; checkExposure starts one only while this is null, so
     * repeated checks don't stack timers.
     */
    io.reactivex.Observable delayObservable;
    private RelativeLayout titleBar;
    private TextView titleView;
    private LottieTipsView lottieTipsView;
    private ILottie netErrorLottie;
    private NetworkConnectChangedReceiver networkReceiver;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private List<HomeBean.HomeDataBean> homeDataList;
    private Observer delayObserver;
    /**
     * Null until initDefaultAdapter or onHomeLoaded sets it; while null, isNetDeviceAvailable may
     * show the error animation and playSelectedMovie does nothing.
     */
    private HomeBean homeBean;
    private boolean adapterInitialized;
    /**
     * Mirrors setUserVisibleHint and gates the initial autoRefresh, the Wi-Fi exposure check and
     * resetDelayState.
     */
    private boolean visibleToUser;

    public static HomeFragment newInstance() {

        return new HomeFragment();
    }

    /**
     * Because it clears delayPending when it disposes, a following notifyDelayedItemChanged only
     * acts when the handle was missing or already disposed.
     */
    private void cancelDelayMessage() {
        if (delayDisposable != null) {
            if (!delayDisposable.isDisposed()) {
                delayDisposable.dispose();
                this.delayDisposable = null;
                this.delayObservable = null;
                delayPending = false;
                YMLog.warn(TAG, "取消延迟消息");
            }
        }
    }

    /**
     * Guards calls that arrive before initViews has set the RecyclerView and its layout manager,
     * such as an early setUserVisibleHint.
     */
    final void updateTitleBarVisibility() {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            trackVisibleRange((LinearLayoutManager) layoutManager);
        }
    }

    /**
     * Same teardown as stopDelayExposure, but only while the fragment is not visible.
     */
    private void resetDelayState() {
        if (!visibleToUser) {
            cancelDelayMessage();
            notifyDelayedItemChanged();
        }
    }

    /**
     * canScrollVertically(-1) is true when content lies above, so away from the top the bar shows
     * and the plain title hides, and at the top the reverse; the visibility checks skip redundant
     * swaps while scrolling.
     */
    private void trackVisibleRange(LinearLayoutManager linearLayoutManager) {
        firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        if (recyclerView.canScrollVertically(-1)) {
            if (titleBar.getVisibility() != View.VISIBLE) {
                titleBar.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (titleView.getVisibility() != View.VISIBLE) {
                titleBar.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.VISIBLE);
            }
        }
        presenter.updateVisibleRangeSimple(firstVisiblePosition, lastVisiblePosition, adapter, false);
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(this);
        // A hidden fragment waits for setUserVisibleHint or onHiddenChanged to start its first
        // load.
        if (visibleToUser) refreshLayout.autoRefresh();
    }

    private void createTimeoutObserver() {
        delayObserver = new PlayObserver(this);
    }

    /**
     * Needs getView() to be non-null; setupRefresh, addScrollListener and the exposure checks all
     * use the views found here.
     */
    private void initViews() {
        titleView = getView().findViewById(R.id.tv_home_title);
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) getView().findViewById(R.id.srl_home);
        recyclerView = getView().findViewById(R.id.rv_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        titleBar = getView().findViewById(R.id.rl_title_bar);
        lottieTipsView = getView().findViewById(R.id.lottie_layer);
        refreshLayout.setRefreshFooter(new RefreshMonkeyFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
        // Loading more then starts only from an explicit pull on the footer.
        refreshLayout.setEnableAutoLoadMore(false);

    }

    private void stopDelayExposure() {
        cancelDelayMessage();
        notifyDelayedItemChanged();
    }

    /**
     * Plays the movie of the course at clickedPosition, reporting player state to
     * PlayerStateListener; does nothing before a presenter exists or data has been set.
     */
    final void playSelectedMovie() {
        if (presenter == null || homeBean == null) return;
        presenter.loadVideo(homeBean.getListData().get(clickedPosition).getCourse().getMovie(), new PlayerStateListener(this));
    }

    /**
     * Registered once per view in onActivityCreated and unregistered in onDestroyView;
     * unregistering a receiver that isn't registered throws IllegalArgumentException, so the two
     * must stay paired.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkConnectChangedReceiver();
        getActivity().registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Posting ApplyPlayStateTask to the RecyclerView's queue runs the item update after the
     * current call, such as a scroll callback, has finished.
     */
    private void notifyDelayedItemChanged() {
        if (delayPending) {
            delayObservable = null;
            delayPending = false;
            presenter.releasePlayer();
            recyclerView.post(new ApplyPlayStateTask(this));
            YMLog.warn(TAG, "49元体验课卡片notifyItemChanged");
        }
    }

    /**
     * Logout and login both reload; login also resets the banner to index 0. The null check skips
     * events arriving before initViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appLoginOut(LoginOutEvent logOut) {
        YMLog.warn(TAG, "退出登录");
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            presenter.setBannerIndex(0);
        }
    }

    /**
     * Acts only while the footer is loading and a list exists; otherwise the footer is left as it
     * is.
     */
    public void finishLoadMore() {
        if (refreshLayout.getState() == RefreshState.Loading) {
            if (homeDataList != null) {
                adapter.setItems(homeDataList);
                refreshLayout.finishLoadMore();
            }

        }
    }

    /**
     * HomeDataObserver calls this on success and on failure; the state check makes it a no-op when
     * no refresh is running.
     */
    @Override
    public void finishRefresh() {
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }
    }

    /**
     * 初始化Adapter
     */
    @Override
    public void initDefaultAdapter() {
        // Runs once, e.g. from InitAdapterConsumer after a passing network check. The empty
        // HomeBean it sets makes isNetDeviceAvailable stop showing the error animation.
        if (!adapterInitialized) {
            hideLottieTips();
            adapter = new HomeAdapter(getContext(), presenter);
            recyclerView.setAdapter(adapter);
            homeBean = new HomeBean();
            adapterInitialized = true;
        }
    }

    @Override
    public void isNetDeviceAvailable(boolean isHasNetwork) {
        // Shown only when offline with nothing loaded. The first time, the animation is built and
        // given the retry listener; later it is only made visible again, since hideLottieTips
        // merely hides it.
        if (!isHasNetwork) {
            if (homeBean == null) {
                if (netErrorLottie == null) {
                    netErrorLottie = LottieFactory.create(NetErrorLottie.class);
                    netErrorLottie.create(lottieTipsView);
                    lottieTipsView.setOnActionClickListener(new ActionClickListener(this));
                } else {
                    lottieTipsView.setVisibility(View.VISIBLE);
                }
            }
        }
        YMLog.debug("StudyModule", "action={},isHasNetwork={}", "networkStatus", isHasNetwork);

    }

    /**
     * 隐藏网络异常动画
     */
    public void hideLottieTips() {
        lottieTipsView.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWifiConntion(NetWorkInfo netWorkInfo) {
        // State 2 is logged as a Wi-Fi connection; passing true makes checkExposure run even if
        // isWifiConnected returns false at that moment.
        if (netWorkInfo.state == 2) {
            YMLog.warn(TAG, "WIFI连接成功");
            if (visibleToUser) {
                checkExposure(recyclerView, true);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreate already registers and EventBus throws on double registration; after
        // onDestroyView unregisters, a recreated view registers again here.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        registerNetworkReceiver();
        // Views first, then the timer observer (RxJava rejects a null observer), the scroll
        // listener and the refresh listener, since setupRefresh may start a load at once.
        initViews();
        createTimeoutObserver();
        addScrollListener();
        setupRefresh();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter/end and trackViewOnClick calls wrap the handler for click tracking; the real
        // work is hiding the error animation and reloading.
        MethodInfo.onClickEventEnter(view, HomeFragment.class);
        hideLottieTips();
        refreshLayout.autoRefresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(networkReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Starts the first load when shown before any adapter exists; later shows don't reload.
        if (!hidden && !adapterInitialized) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a running exposure timer so it can't fire while paused.
        stopDelayExposure();
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleExposureCheck(recyclerView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // May run before the views or presenter exist, hence the null checks; visibleToUser is set
        // first so resetDelayState sees the new value.
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser && !adapterInitialized) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
        if (presenter != null) {
            if (!isVisibleToUser) {
                presenter.trackHomePageLeave();
                presenter.resetPositions();
                resetDelayState();
            } else {
                // updateTitleBarVisibility refreshes the cached first and last positions before
                // updateVisibleRange reads them.
                scheduleExposureCheck(recyclerView);
                updateTitleBarVisibility();
                presenter.updateVisibleRange(firstVisiblePosition, lastVisiblePosition, adapter, false, true);
            }
            presenter.setVisibleToUser(isVisibleToUser);
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Every pull and autoRefresh lands here; results return through onHomeLoaded and
        // finishRefresh.
        presenter.loadHomeData();
    }

    /**
     * Returns early when off Wi-Fi and showLoading is false, when the list, adapter or layout
     * manager is missing, while a timer result is pending, or when nothing is laid out (positions
     * are -1).
     */
    private void checkExposure(RecyclerView recyclerView, boolean showLoading) {
        if (!NetworkUtils.isWifiConnected(getActivity()) && !showLoading) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (delayPending) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleTtem = layoutManager.findLastVisibleItemPosition();
        if (firstVisibleItem < 0 || lastVisibleTtem < 0) {
            return;
        }
        YMLog.warn(TAG, "firstVisibleItem  :   " + firstVisibleItem + "   :    lastVisibleTtem  :   " + lastVisibleTtem);
        // Example: with items 2..6 visible and type 3 at 4, clickedPosition becomes 4 and the
        // timer starts. If a timer is already recorded, each type-3 hit still overwrites
        // clickedPosition, ending on the last visible one.
        for (int i = firstVisibleItem; i <= lastVisibleTtem; i++) {
            int viewType = adapter.getItemViewType(i);
            if (viewType == 3) {
                clickedPosition = i;
                if (delayObservable == null) {
                    YMLog.warn(TAG, "体验课卡片曝光  i : " + i + "  发送延迟消息");
                    delayObservable = io.reactivex.Observable.timer(5L, TimeUnit.SECONDS);
                    delayObservable.subscribe(delayObserver);
                    return;
                }
            }
        }


    }

    /**
     * Entry point that keeps the Wi-Fi requirement.
     */
    void scheduleExposureCheck(RecyclerView recyclerView) {
        checkExposure(recyclerView, false);
    }

    /**
     * Example: clickedPosition 3 with items 5..9 visible gives 3 < 5, so the timer is cancelled
     * and the player released; 7 would be kept.
     */
    void checkItemOutOfScreen(RecyclerView recyclerView, int clickedPosition) {
        if (recyclerView == null) {
            return;
        }
        if (clickedPosition == -1) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleTtem = layoutManager.findLastVisibleItemPosition();
        if (clickedPosition < firstVisibleItem || clickedPosition > lastVisibleTtem) {
            YMLog.warn(TAG, "49元体验课卡片已经在屏幕外");
            cancelDelayMessage();
            notifyDelayedItemChanged();
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(new VideoPlayer(getActivity()));
    }

    @Override
    public void onHomeLoaded(HomeBean homeBeans) {
        this.homeBean = homeBeans;
        this.homeDataList = homeBean.getListData();
        adapter.setItems(homeDataList);
        scheduleExposureCheck(recyclerView);
    }

    @Override
    public void onCourseClicked(HomeBean.HomeDataBean.CourseBean item) {
        if (!item.isNative() && !TextUtils.isEmpty(item.getHtmlUrl())) {
            startActivity(WebViewActivity.getStartIntent(getActivity(), item.getHtmlUrl(), item.getTitle(),
                    item.getCourseType() == 1 ? "体验课" : "系统课", true));
        } else {
            if (item.getCourseType() == 1) {
                startActivityForResult(ExperienceActivity.getStartIntent(getActivity(), item.getCourseType()), 1112);
            } else {
                startActivityForResult(SystemClassActivity.getStartIntent(getActivity(), item.getCourseType()), 1112);
            }
        }

    }
}
