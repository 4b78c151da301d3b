/*
 * Shows a paged, pull-to-refresh list of study items with course and card entry buttons, and swaps
 * in placeholder animations for not-logged-in, offline and empty states. onActivityCreated binds
 * views, wires listeners and starts an automatic refresh. The presenter answers through the
 * StudyView callbacks: showStudyList replaces the whole list, and showStudyListPage loads one page
 * at a time, rebuilding or extending the StudyListAdapter while tracking currentPage and
 * totalCount. Small package-private listener classes hold this fragment and read its fields
 * directly. EventBus login events and results from the login, address and reward screens trigger
 * reloads or row updates, and the host activity must implement MainLoadingListener.
 */
package com.evrirex.yummy.app.study;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.main.CouponDialog;
import com.evrirex.yummy.app.business.study.course.CourseTableActivity;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivity;
import com.evrirex.yummy.app.business.user.address.AddressEditActivity;
import com.evrirex.yummy.app.business.user.address.AddressListActivity;
import com.evrirex.yummy.app.common.base.MVPBaseFragment;
import com.evrirex.yummy.app.common.base.SpaceItemDecoration;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.StudyListModel;
import com.evrirex.yummy.app.model.StudyModel;
import com.evrirex.yummy.app.model.event.LoginOutEvent;
import com.evrirex.yummy.app.model.event.LoginSuccessEvent;
import com.evrirex.yummy.app.widget.lottie.LottieFactory;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;
import com.evrirex.yummy.app.widget.lottie.NetErrorLottie;
import com.evrirex.yummy.app.widget.lottie.NoCourseLottie;
import com.evrirex.yummy.app.widget.lottie.NotLoginLottie;
import com.evrirex.yummy.app.widget.refresh.RefreshMonkeyFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class StudyFragment extends MVPBaseFragment<StudyView, PunchCardPresenter> implements StudyView, View.OnClickListener {
    public final static String TAG = "s";

    private RecyclerView recyclerView;

    private TextView courseEntryView;

    private TextView courseEntryView2;

    private ImageView cardEntryView;

    private ImageView cardEntryView2;

    /**
     * Two title bars swapped by StudyScrollListener: titleLayout while the list is at its top,
     * titleLayout1 once it has scrolled. They are package-private so that listener can reach them.
     */
    RelativeLayout titleLayout;

    RelativeLayout titleLayout1;

    /**
     * Total from the last loaded model; showStudyList builds a new adapter when a fresh total
     * differs from it.
     */
    private int totalCount;

    /**
     * Number of pages loaded so far. At 0, onRefresh loads page one alone; otherwise it passes
     * currentPage * pageSize to the presenter.
     */
    int currentPage;

    int pageSize = 20;

    /**
     * Last model handed to showStudyList or showStudyListPage, reset to null on logout;
     * isNetDeviceAvailable shows the offline placeholder only while it is null.
     */
    private StudyListModel studyListModel;


    /**
     * Guards initDefaultAdapter so the layout manager, decoration and animator are attached once
     * per fragment instance.
     */
    private boolean adapterInitialized;

    private StudyListAdapter adapter;

    private LinearLayoutManager layoutManager;

    private LottieTipsView lottieTipsView;

    boolean hasNoMorePages;

    /**
     * Package-private so LoginClickListener can start the login screen with it; onActivityResult
     * matches on it.
     */
    static final int REQUEST_CODE_LOGIN = 1110;

    private static final int REQUEST_CODE_ADD = 1002;

    private static final int REQUEST_CODE_SHIPPING = 1003;

    private static final int REQUEST_CODE_REWARD = 1004;

    private static final int REQUEST_CODE_MESSAGE = 1006;


    /**
     * Package-private for ShowTipsClickListener; it stays null if bindViews found no view, hence
     * the null checks around it.
     */
    SmartRefreshLayout refreshLayout;

    private int pageIndex = 0;

    /**
     * True until the first onResume ends, so onResume does not report an exposure on the resume
     * right after creation.
     */
    private boolean firstResume = true;

    /**
     * One-shot flag: onResume clears it after reading it, so setSkipResumeRefresh(true) suppresses
     * only the next exposure report.
     */
    private boolean skipResumeRefresh = false;


    /**
     * Last success value passed to setRefreshState; onResume reports an exposure only while it is
     * true.
     */
    private boolean giftEntryShown;

    public StudyFragment() {
        adapterInitialized = false;

    }

    public static StudyFragment newInstance() {
        return new StudyFragment();
    }



    @Override
    protected PunchCardPresenter createPresenter() {
        return new PunchCardPresenter();
    }

    /**
     * Views must be bound before initListeners, which dereferences them and calls autoRefresh. The
     * punch-card query runs here only if setUserVisibleHint(true) already arrived.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        initListeners();

        if (userVisible)
            presenter.queryPunchCard(true);
    }

    /**
     * The host must implement MainLoadingListener or attachment throws; showLoading and
     * hideLoading forward to it until onDetach clears it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainLoadingListener) {
            mainLoadingListener = (MainLoadingListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mainLoadingListener = null;
    }

    /**
     * Each entry exists twice, once per title bar, and both copies share a case. Course entries
     * open the course table; card entries report the click and then let the presenter open its
     * skip URL.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, StudyFragment.class);
        switch (v.getId()) {
            case R.id.tv_study_class:
            case R.id.tv_study_class1:
                startActivity(CourseTableActivity.getStartIntent(getActivity()));
                break;
            case R.id.tv_study_card:
            case R.id.tv_study_card1:
                presenter.reportClockClick();
                presenter.openSkipUrl(getActivity());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    /**
     * The fragment handles the four entry views itself; refresh, load-more and scroll events go to
     * helper listeners that hold this fragment. The closing autoRefresh starts the first load
     * without a user pull.
     */
    private void initListeners() {

        courseEntryView.setOnClickListener(this);
        courseEntryView2.setOnClickListener(this);
        cardEntryView.setOnClickListener(this);
        cardEntryView2.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new StudyRefreshListener(StudyFragment.this));
        refreshLayout.setOnLoadMoreListener(new StudyLoadMoreListener(StudyFragment.this));
        recyclerView.addOnScrollListener(new StudyScrollListener(StudyFragment.this));
        refreshLayout.autoRefresh();
    }

    /**
     * When getView() is null every lookup is skipped and the fields keep their previous values.
     */
    private void bindViews() {
        if (getView() != null) {
            recyclerView = getView().findViewById(R.id.studyRV);
            courseEntryView = getView().findViewById(R.id.tv_study_class);
            courseEntryView2 = getView().findViewById(R.id.tv_study_class1);
            cardEntryView = getView().findViewById(R.id.tv_study_card);
            cardEntryView2 = getView().findViewById(R.id.tv_study_card1);
            lottieTipsView = (LottieTipsView) getView().findViewById(R.id.lottie_layer);
            titleLayout = getView().findViewById(R.id.studyTitleRL);
            titleLayout1 = getView().findViewById(R.id.studyTitleRL1);

            refreshLayout = getView().findViewById(R.id.refreshLayout);
        }
    }

    /**
     * Only RESULT_OK results act. A successful login hides the placeholder and reloads page one
     * and the punch card. Both address screens update the row at selectedPosition. The reward
     * screen returns rewardNumber, where the default -1 means the extra was missing and nothing
     * changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                lottieTipsView.setVisibility(View.GONE);
                loadFirstPage();

                presenter.loadPunchCard();
            }
        } else if (requestCode == REQUEST_CODE_SHIPPING || requestCode == REQUEST_CODE_ADD) {
            if (resultCode == Activity.RESULT_OK) {
                if (adapter != null) adapter.updateShippingAddress(selectedPosition, true);
            }
        } else if (requestCode == REQUEST_CODE_REWARD) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int rewardNumber = data.getIntExtra("rewardNumber", -1);
                if (rewardNumber != -1 && adapter != null)
                    adapter.updateRewardNumber(selectedPosition, rewardNumber);
            }
        }
    }

    /**
     * Uses the same presenter call that onRefresh makes when currentPage is 0, and does nothing
     * before the presenter exists.
     */
    public void loadFirstPage() {
        if (presenter != null) {
            presenter.submitPunch(1, pageSize, 0, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.pageIndex = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Paired with the register in onCreate, so a fragment whose view is recreated stays
        // subscribed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_1_11_0, container, false);
    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appLoginOut(LoginOutEvent event) {
        YMLog.warn(TAG, "退出登录");
        // Dropping the cached model lets isNetDeviceAvailable show the offline placeholder if the
        // next load finds no network. The card entries stay hidden until setRefreshState shows
        // them again.
        studyListModel = null;
        if (refreshLayout != null)
            refreshLayout.autoRefresh();
        cardEntryView.setVisibility(View.INVISIBLE);
        cardEntryView2.setVisibility(View.INVISIBLE);
    }

    /**
     * Reloads the list through the refresh layout and queries the punch card with false, where
     * onActivityCreated and onRefresh pass true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appLoginSuccess(LoginSuccessEvent event) {
        if (refreshLayout != null)
            refreshLayout.autoRefresh();
        if (presenter != null)
            presenter.queryPunchCard(false);
    }

    private MainLoadingListener mainLoadingListener;

    private boolean userVisible;

    /**
     * Caches visibility because onActivityCreated and onResume read it later, after this call may
     * already have happened.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }

    public void setSkipResumeRefresh(boolean skipRefresh) {
        this.skipResumeRefresh = skipRefresh;
    }

    /**
     * Example: a later resume while visible, not skipped, and after setRefreshState passed success
     * = true reports one exposure. firstResume and skipResumeRefresh are both reset on every
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume && !skipResumeRefresh && userVisible && giftEntryShown) {
            presenter.reportClockExpose();
        }

        firstResume = false;
        skipResumeRefresh = false;
    }


    /**
     * Forwards to the host with index 1, and does nothing once onDetach has cleared the listener.
     */
    @Override
    public void showLoading() {
        if (mainLoadingListener != null) {
            mainLoadingListener.showMainActivityLoading(1);
        }
    }

    @Override
    public void hideLoading() {
        if (mainLoadingListener != null) {
            mainLoadingListener.dismissMainActivityLoading(1);
        }
    }

    /**
     * Uses REQUEST_CODE_REWARD, so a returned rewardNumber updates the row at selectedPosition; an
     * empty courseId opens nothing.
     */
    @Override
    public void showMessage(String courseId, String clazzId) {
        if (!TextUtils.isEmpty(courseId)) {
            Intent intent = CourseDetailActivity.getStartIntent(getActivity(), courseId, clazzId);
            startActivityForResult(intent, REQUEST_CODE_REWARD);
        }
    }

    /**
     * REQUEST_CODE_MESSAGE has no branch in onActivityResult, so whatever that screen returns is
     * ignored.
     */
    @Override
    public void showTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            startActivityForResult(WebViewActivity.getStartIntent(getActivity(), title, ""), REQUEST_CODE_MESSAGE);
        }
    }

    /**
     * With showToast, one of the two address screens; onActivityResult refreshes the shipping
     * address of the row at selectedPosition when either returns OK.
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            Intent intent = AddressEditActivity.getStartIntent(getActivity(), 0, null, true, errorMessage);
            startActivityForResult(intent, REQUEST_CODE_SHIPPING);
        }
    }

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Intent intent = AddressListActivity.getStartIntent(getActivity(), true, message, null);
            startActivityForResult(intent, REQUEST_CODE_ADD);
        }
    }

    /**
     * Replaces the whole list in one go, recomputing currentPage from the number of items
     * received.
     */
    @Override
    public void showStudyList(StudyListModel model) {
        this.studyListModel = model;
        boolean needClear = false;
        currentPage = 0;
        List<StudyModel> allModels = new ArrayList<>();
        if (model != null) {
            List<StudyModel> list = model.getList();

            if (list != null && list.size() > 0) {
                // A changed total forces a new adapter further down instead of reusing the current
                // one.
                needClear = totalCount != model.getTotal(); // 总数变更时重建adapter

                // Ceiling division: 45 items at pageSize 20 give 45 / 20 + 1 = 3 pages, while 40
                // items give exactly 2.
                if (list.size() % pageSize == 0) {
                    currentPage = list.size() / pageSize;
                } else {
                    currentPage = (list.size() / pageSize + 1);
                }

                totalCount = model.getTotal();
                allModels.addAll(list);
                // With one page or fewer the end-of-list footer is installed; with more pages
                // load-more is enabled.
                if (model.getPages() <= 1) {
                    hasNoMorePages = true;
                    refreshLayout.setRefreshFooter(new RefreshMonkeyFooter(getActivity()));
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            // A non-empty warning becomes a synthetic item with feed type 200 and the warning as
            // its title, inserted first.
            String warn = model.getCourseStartWarn();
            if (!TextUtils.isEmpty(warn)) {
                StudyModel warnModel = new StudyModel();
                warnModel.setFeedType(200);
                warnModel.setScheduleTitle(warn);
                allModels.add(0, warnModel);
            }
        }

        // The adapter is reused only when it exists, there are items and the total is unchanged.
        // Otherwise a fresh adapter also resets the title bars to their top-of-list state.
        if (adapter != null && allModels.size() > 0 && !needClear) {
            adapter.setPresenter(presenter);
            adapter.setModels(allModels);
        } else {
            titleLayout1.setVisibility(View.INVISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            pageIndex = 0;
            adapter = new StudyListAdapter(allModels, getActivity());
            adapter.setPresenter(presenter);
            recyclerView.setAdapter(adapter);
        }

        // An empty result shows the no-course placeholder, whose action runs
        // MainTabRetryClickListener.
        if (adapter == null || adapter.getItemCount() <= 0) {
            LottieFactory.create(NoCourseLottie.class).create(lottieTipsView);
            lottieTipsView.setOnActionClickListener(new MainTabRetryClickListener(StudyFragment.this));
        } else {
            lottieTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter position that onActivityResult uses for address and reward updates; it is set only
     * through showUnreadCount.
     */
    private int selectedPosition;

    @Override
    public void showUnreadCount(int count) {
        selectedPosition = count;
    }

    @Override
    public void isNetDeviceAvailable(boolean isHasNetwork) {
        refreshLayout.setVisibility(View.VISIBLE);
        courseEntryView.setVisibility(View.VISIBLE);
        cardEntryView.setVisibility(View.VISIBLE);

        // The placeholder appears only when offline with no cached model, so a cached list stays
        // on screen offline. Inside this branch isHasNetwork is false, so studyVisibility is
        // always 4, which is View.INVISIBLE.
        if (!isHasNetwork && studyListModel == null) {
            LottieFactory.create(NetErrorLottie.class).create(lottieTipsView);

            courseEntryView.setVisibility(View.INVISIBLE);
            cardEntryView.setVisibility(View.INVISIBLE);
            int studyVisibility = isHasNetwork ? 0 : 4;
            refreshLayout.setVisibility(studyVisibility);
            lottieTipsView.setOnActionClickListener(new ShowTipsClickListener(StudyFragment.this));
            lottieTipsView.setVisibility();
        }
        YMLog.debug("StudyModule", "action={},isHasNetwork={}", "networkStatus", isHasNetwork);
    }

    /**
     * The placeholder action opens the login screen for REQUEST_CODE_LOGIN, and onActivityResult
     * reloads when login succeeds.
     */
    @Override
    public void notLogin() {
        LottieFactory.create(NotLoginLottie.class).create(lottieTipsView);
        courseEntryView.setVisibility(View.INVISIBLE);
        cardEntryView.setVisibility(View.INVISIBLE);
        refreshLayout.setVisibility(View.INVISIBLE);
        lottieTipsView.setOnActionClickListener(new LoginClickListener(StudyFragment.this));
        refreshLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * With currentPage 0 page one is loaded. Otherwise, for example after 3 pages of 20, it passes
     * 3 * 20 = 60 with third argument 3 instead of 0. The punch card is re-queried in both cases.
     */
    @Override
    public void onRefresh() {
        YMLog.debug("StudyModule", "action={}", "enterStudyHomePage");
        if (presenter != null) {
            if (currentPage == 0)
                presenter.submitPunch(1, pageSize, 0, true);
            else
                presenter.submitPunch(1, currentPage * pageSize, 3, false);
            presenter.queryPunchCard(true);
        }
    }

    public void hideTips() {
        lottieTipsView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Page-by-page loading: page 1 starts the list over, and later pages are appended to the
     * existing adapter.
     */
    @Override
    public void showStudyListPage(StudyListModel model, int page) {
        this.studyListModel = model;
        List<StudyModel> totalModelList = new ArrayList<>();
        // Resetting currentPage to 0 here means an empty first page leaves it at 0, so the next
        // onRefresh loads page one alone.
        if (page == 1) {
            currentPage = page - 1;
        }
        if (model != null) {
            List<StudyModel> list = model.getList();
            totalCount = model.getTotal();
            if (list != null && list.size() > 0) {
                // currentPage advances only when the page has items. Once it reaches
                // model.getPages(), auto load-more is switched off and the end-of-list footer is
                // set.
                currentPage = page;
                totalModelList.addAll(list);
                if (currentPage >= model.getPages()) {
                    hasNoMorePages = true;
                    refreshLayout.setEnableAutoLoadMore(false);
                    refreshLayout.setRefreshFooter(new RefreshMonkeyFooter(getActivity()));
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            String warn = model.getCourseStartWarn();
            if (!TextUtils.isEmpty(warn)) {
                StudyModel warnModel = new StudyModel();
                warnModel.setFeedType(200);
                warnModel.setScheduleTitle(warn);
                totalModelList.add(0, warnModel);
            }
        }
        // 首先第一页，不分页，其余都是追加
        if (adapter != null && currentPage > 1) {
            if (totalModelList.size() > 0) {
                adapter.setPresenter(presenter);
                adapter.addModels(totalModelList);
            }
        } else {
            // Trace: page 1 with items sets currentPage to 1 and lands here with a new adapter;
            // page 2 with items sets it to 2 and appends through addModels.
            titleLayout1.setVisibility(View.INVISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            pageIndex = 0;
            adapter = new StudyListAdapter(totalModelList, getActivity());
            adapter.setPresenter(presenter);
            recyclerView.setAdapter(adapter);
        }

        // An empty adapter hides the list and both entries and shows the no-course placeholder;
        // its action goes through MainTabClickListener.
        if (adapter == null || adapter.getItemCount() <= 0) {
            LottieFactory.create(NoCourseLottie.class).create(lottieTipsView);
            courseEntryView.setVisibility(View.INVISIBLE);
            cardEntryView.setVisibility(View.INVISIBLE);
            refreshLayout.setVisibility(View.INVISIBLE);
            lottieTipsView.setOnActionClickListener(new MainTabClickListener(StudyFragment.this));
        } else {
            lottieTipsView.setVisibility(View.GONE);
        }

    }

    /**
     * StudyRefreshConsumer calls this each time a request subscribes, and only the first call
     * installs the empty adapter, vertical layout manager, zero-spacing decoration and animator.
     */
    @Override
    public void initDefaultAdapter() {
        if (!adapterInitialized) {
            hideTips();

            adapter = new StudyListAdapter(getActivity());
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // 增加间隔 //
            final SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0,
                    0, 0, 0,
                    0, 0);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            adapterInitialized = true;
        }
    }

    /**
     * Nothing shows without a gift bag. The expiration reminder takes precedence over the new-user
     * reminder, so at most one dialog opens per call.
     */
    @Override
    public void updateStudent(StudentModel model) {
        if (model != null) {
            CouponModel couponModel = model.getNewUserGiftBag();
            if (couponModel == null) {
                return;
            }

            if (model.isNeedRemind()) {
                String tips = getString(R.string.expiration_reminder);
                showGiftDialog(tips, couponModel);
            } else if (model.isNeedShowNewUserGiftBag()) {
                showGiftDialog(getString(R.string.gift_reminder), couponModel);
            }
        }
    }

    /**
     * Passes rewardId to the adapter as the row position, together with a fixed reward number of
     * 3.
     */
    @Override
    public void showEmptyCount(int rewardId) {
        if (adapter != null) {
            adapter.updateRewardNumber(rewardId, 3);
        }
    }

    /**
     * Using the coupon goes through SystemClassCallback, which opens the system class screen.
     */
    private void showGiftDialog(String tips, CouponModel model) {
        new CouponDialog(getActivity(), tips, model, new SystemClassCallback(StudyFragment.this)).show();
    }

    /**
     * success is stored for onResume even when the card views are not bound yet; support triggers
     * an immediate exposure report only when success is true.
     */
    @Override
    public void setRefreshState(final boolean success, final boolean support) {
        giftEntryShown = success;
        if (cardEntryView != null && cardEntryView2 != null) {
            if (success) {
                cardEntryView.setVisibility(View.VISIBLE);
                cardEntryView2.setVisibility(View.VISIBLE);
                if (support) presenter.reportClockExpose();
            } else {
                cardEntryView.setVisibility(View.INVISIBLE);
                cardEntryView2.setVisibility(View.INVISIBLE);
            }
        }

    }


    /**
     * The host activity implements this, as onAttach checks, so the fragment can show and dismiss
     * the host's loading overlay.
     */
    public interface MainLoadingListener {
        void showMainActivityLoading(int index);

        void dismissMainActivityLoading(int index);
    }
}
