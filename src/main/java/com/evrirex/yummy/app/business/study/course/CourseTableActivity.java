/*
 * Course-table screen with a level picker and a paged, pull-to-refresh course list. onCreate sets
 * up the list and calls autoRefresh on the refresh layout. refresh() hides the empty view and
 * reloads levels. updateLevelList then builds one row per level and loads page 1 for each level
 * flagged selected. updateCourseList either replaces the adapter on page 1 or appends later pages,
 * tracking currentPage and lastPageLoaded. A successful return from the detail screen adds a
 * reward count to the adapter.
 */
package com.evrirex.yummy.app.business.study.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.common.base.SpaceItemDecoration;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.CourseInfo;
import com.evrirex.yummy.app.model.CourseListModel;
import com.evrirex.yummy.app.model.LevelModel;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.widget.BackTitle;
import com.evrirex.yummy.app.widget.lottie.LottieFactory;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;
import com.evrirex.yummy.app.widget.lottie.NetErrorLottieForActivity;
import com.evrirex.yummy.app.widget.refresh.RefreshMonkeyFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程表页面
 */
public class CourseTableActivity extends MVPBaseActivity<CourseTableView, CourseTablePresenter> implements CourseTableView {
    private static String TAG = "CourseTableActivity";

    /**
     * Load types passed to the presenter with each page request; a level flagged selected loads
     * with DEFAULT.
     */
    public static final int LOAD_TYPE_DEFAULT = 0;
    public static final int LOAD_TYPE_REFRESH = 1;
    public static final int LOAD_TYPE_LOADMORE = 2;

    /**
     * Request code matched in onActivityResult for the course-detail screen.
     */
    public static final int CODE_START_COURSE_DETAIL = 1004;

    private BackTitle titleBar;
    private RelativeLayout noDataLayout;
    private RecyclerView recyclerView;
    private CourseListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LottieTipsView lottieTipsView;

    private CourseListModel courseListModel;
    //课程表分级容器
    LinearLayout levelContainer;
    /**
     * Level whose courses are shown; set when updateLevelList finds a level flagged selected.
     */
    LevelModel selectedLevel;
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    /**
     * Last page that returned courses, reset to 0 when page 1 arrives; pages are 1-based with
     * pageSize items each.
     */
    int currentPage;
    int pageSize = 20;
    /**
     * Set once currentPage reaches the total page count reported by the model.
     */
    boolean lastPageLoaded;
    boolean firstLoad = true;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, CourseTableActivity.class);
        return intent;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(CourseTableActivity.class.getName());
        super.onCreate(savedInstanceState);
        YMLog.debug("StudyModule", "action={}", "enterCourseTablePage");
        setContentView(R.layout.acticity_course);

        recyclerView = findViewById(R.id.courseRV);
        lottieTipsView = findViewById(R.id.lottie_layer);
        titleBar = findViewById(R.id.titleRL);
        levelContainer = findViewById(R.id.levelRL);
        noDataLayout = findViewById(R.id.notDataRL);
        titleBar.setTitle(R.string.class_schedule_menu);
        titleBar.setRightText(R.string.change_level);
        // Starts with an empty adapter; updateCourseList replaces it when page 1 arrives.
        adapter = new CourseListAdapter(new ArrayList(), this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0, 0, 0));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new CourseRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new CourseLoadMoreListener(this));
        // autoRefresh shows the refresh header and fires the refresh listener, which starts the
        // first load.
        refreshLayout.autoRefresh();
        ActivityInfo.endTraceActivity(CourseTableActivity.class.getName());
    }

    @Override
    protected CourseTablePresenter createPresenter() {
        return new CourseTablePresenter();
    }

    @Override
    public void updateLevelList(List<LevelModel> list) {
        // Rows are rebuilt from scratch on each call, so repeated level loads do not stack.
        levelContainer.removeAllViews();
        if (list != null && list.size() > 0) {
            boolean hasSelectedLevel = false;
            for (int i = 0; i < list.size(); i++) {
                LevelModel levelModel = list.get(i);
                if (levelModel != null) {
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            getResources().getDimensionPixelOffset(R.dimen.dp_37));
                    params.gravity = Gravity.CENTER_HORIZONTAL;

                    textView.setLayoutParams(params);
                    // Padding is in raw pixels, while height and text size come from dimension
                    // resources.
                    textView.setPadding(20, 0, 20, 0);
                    textView.setText(levelModel.getLabel());
                    textView.setTypeface(FontManager.getTypeface("DNAB"));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextColor(getResources().getColor(R.color.color_323232));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                    textView.setTag(levelModel);
                    // Each level flagged selected triggers a page-1 load; if two are flagged, both
                    // load and the later one stays in selectedLevel.
                    if (levelModel.isSelected()) {
                        hasSelectedLevel = true;
                        selectedLevel = levelModel;
                        presenter.loadCourseList(selectedLevel.getValue(), 1, pageSize, LOAD_TYPE_DEFAULT, false);
                    }
                    textView.setOnClickListener(new LevelClickListener(this, textView));
                    levelContainer.addView(textView);
                    // A divider goes between rows but not after the last one, so three levels give
                    // two dividers.
                    if (i != list.size() - 1) {
                        View lineView = new View(this);
                        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                getResources().getDimensionPixelOffset(R.dimen.dp_1));

                        lineView.setLayoutParams(lineParam);
                        lineView.setBackgroundResource(R.color.color_f1f1f1);
                        levelContainer.addView(lineView);
                    }
                }
            }
            // With no selected level no course load follows, so the progress dialog is dismissed
            // here.
            if (!hasSelectedLevel) {
                dismissProgressDialog();
            }
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void updateCourseList(CourseListModel courseListModel, int page) {
        this.courseListModel = courseListModel;
        List<CourseInfo> listCourse = new ArrayList<>();
        // Page 1 starts over; an empty or null page 1 leaves currentPage at 0.
        if (page == 1) {
            currentPage = 0;
        }
        if (this.courseListModel != null) {
            List<CourseInfo> courses = courseListModel.getList();
            if (courses != null && courses.size() > 0) {
                listCourse.addAll(courses);
                // currentPage only advances for a page that has courses, so an empty later page
                // keeps the previous number.
                currentPage = page;
                // Example: with 3 total pages, page 3 sets lastPageLoaded, swaps in
                // RefreshMonkeyFooter and turns off auto load-more, while page 2 keeps load-more
                // enabled.
                if (currentPage >= courseListModel.getPages()) {
                    lastPageLoaded = true;
                    refreshLayout.setRefreshFooter(new RefreshMonkeyFooter(this));
                    refreshLayout.setEnableAutoLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        }
        // Page 1 (or lower) gets a fresh adapter over this page's courses, with the first system
        // course marked.
        if (adapter == null || page <= 1) {
            boolean hascheduleView = markFirstSystemCourse(listCourse);
            adapter = new CourseListAdapter(listCourse, this);
            adapter.setShowSchedule(hascheduleView);
            adapter.setPresenter(presenter);
            recyclerView.setAdapter(adapter);
        } else {
            if (listCourse.size() > 0) {
                // Only the first system course across all pages gets the schedule mark; later
                // pages are searched only while none has been found.
                if (!adapter.isShowSchedule()) {
                    boolean hascheduleView = markFirstSystemCourse(listCourse);
                    adapter.setShowSchedule(hascheduleView);
                }
                adapter.setPresenter(presenter);
                adapter.addCourses(listCourse);
            }
        }
        // The empty layout shows whenever the adapter has no items, for example when page 1
        // returns an empty or null list.
        if (adapter != null && adapter.getItemCount() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            // Only finishes when the layout is in the Refreshing state; in any other state the
            // call is skipped.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void notLogin() {

    }

    @Override
    public void enterCourseDetail(String scheduleRefLid, String courseType) {
        // An empty or null id opens nothing.
        if (TextUtils.isEmpty(scheduleRefLid)) {
            return;
        }
        startActivityForResult(CourseDetailActivity.getStartIntent(this, scheduleRefLid, courseType), CODE_START_COURSE_DETAIL);
    }

    /**
     * Finds the first course whose type is 2, flags that course object itself as the first system
     * course and returns true; returns false for a null or empty list or when none matches.
     */
    private boolean markFirstSystemCourse(List<CourseInfo> listCourse) {
        if (listCourse != null && listCourse.size() > 0) {
            for (int i = 0; i < listCourse.size(); i++) {
                CourseInfo courseInfo = listCourse.get(i);
                if (courseInfo != null && courseInfo.getCourseType() == 2) {
                    courseInfo.setFirstSystemCourse(true);
                    return true;
                }
            }
        }
        return false;
    }

    public void onClickRightTVEvent(View view) {
        // A tap on the right title text shows the level container.
        levelContainer.setVisibility(View.VISIBLE);
    }

    public void onClickCourseInfo(CourseInfo courseInfo) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so only a successful return from the detail screen is used.
        if (requestCode == CODE_START_COURSE_DETAIL && resultCode == -1) {//课程详情返回的结果
            if (data != null) {
                // A missing extra defaults to -1, which the > 0 test below ignores; the reward
                // also needs a non-empty id.
                int rewardNumber = data.getIntExtra("rewardNumber", -1);
                String scheduleRefLid = data.getStringExtra("scheduleRefLid");
                YMLog.debug(TAG, "rewardNumbe--{}*scheduleRefLid--{}", rewardNumber, scheduleRefLid);
                if (rewardNumber > 0 && !TextUtils.isEmpty(scheduleRefLid) && adapter != null) {
                    adapter.putReward(scheduleRefLid, rewardNumber);
                }
            }
        }

    }

    @Override
    public void refresh() {
        // Hides the empty view before reloading levels, which leads on to the course list load.
        noDataLayout.setVisibility(View.GONE);
        presenter.loadLevels();
    }

    public void hiddenNoNetworkView() {
        lottieTipsView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void isNetDeviceAvailable(boolean isHasNetwork) {
        // Without a network the error animation replaces the list and its retry action calls
        // refresh; otherwise the list is shown again.
        if (!isHasNetwork) {
            LottieFactory.create(NetErrorLottieForActivity.class)
                    .create(lottieTipsView);
            lottieTipsView.setOnActionClickListener(new RetryClickListener(this));
            recyclerView.setVisibility(View.GONE);
            lottieTipsView.setVisibility();

        } else {
            hiddenNoNetworkView();
        }

        YMLog.debug("StudyModule", "action={},isHasNetwork={}", "networkStatus", isHasNetwork);
    }
}
