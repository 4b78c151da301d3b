/*
 * Displays the book discovery tab: a two-column list of banners, themes and books, a level menu
 * that reloads the list for another level, and popups for locked books or for guests who must log
 * in. onActivityCreated binds the views and starts the first load through FoundPresenter. Results
 * come back through showBookInfo on the first load, which builds the adapter and the level menu,
 * and through showBookInfoPage on later loads, which reuse them. Login, logout and read-finished
 * events reload the displayed level quietly. Visibility and lifecycle callbacks send paired expose
 * and leave analytics events.
 */
package com.evrirex.yummy.app.business.found;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.found.spinner.SpinnerAdapter;
import com.evrirex.yummy.app.business.found.spinner.SpinnerPopupWindow;
import com.evrirex.yummy.app.business.found.content.BookActivity;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.common.base.MVPBaseFragment;
import com.evrirex.yummy.app.model.BookInfoModel;
import com.evrirex.yummy.app.model.event.LoginOutEvent;
import com.evrirex.yummy.app.model.event.LoginSuccessEvent;
import com.evrirex.yummy.app.model.event.ReadFinishEvent;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ScreenUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.DensityUtil;
import com.evrirex.yummy.app.widget.lottie.ILottie;
import com.evrirex.yummy.app.widget.lottie.LottieFactory;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;
import com.evrirex.yummy.app.widget.lottie.NetErrorLottie;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class FoundFragment extends MVPBaseFragment<FoundView, FoundPresenter> implements FoundView,
        View.OnClickListener, SpinnerAdapter.SelectListener {


    /**
     * Created on first use and reused after that; noLoginBook tells its callbacks which book to
     * report.
     */
    private NoLoginDialog noLoginDialog;
    private BookInfoModel.BookThemeListEntity.BookListEntity noLoginBook;
    /**
     * Replaced on each showLockDialog call, and the old dialog is dismissed first.
     */
    private BookPopupDialog popupDialog;
    /**
     * The plain and the "1" view sets are two copies of the level menu; the code keeps both
     * showing the same level text and arrow.
     */
    RelativeLayout titleRL;
    RelativeLayout titleRL1;
    /**
     * 当前年级
     */
    private String currentLevel;
    private FoundFragmentListener mListener;
    private RecyclerView studyRV;
    private RelativeLayout menuLayout;
    private LottieTipsView lottieTips;
    List items = new ArrayList<>();
    private FoundAdapter adapter;
    private BookInfoModel bookInfo;
    TextView levelTV;
    private GridLayoutManager mLayoutManager;

    private LinearLayout menuLayout1;
    private TextView levelTV1;
    private ImageView iconIV;
    private ImageView iconIV1;
    private SpinnerPopupWindow gradePopup;
    private SpinnerAdapter gradeAdapter;
    /**
     * 当前页面是否可见
     */
    private boolean pageVisible;
    /**
     * 页面暴露时间
     */
    private long exposeTime;
    /**
     * 页面离开时间
     */
    private long leaveTime;

    /**
     * Holds one "level N" string per gradeList entry, in the same order, so a spinner position
     * indexes both lists.
     */
    private List<String> gradeDatas = new ArrayList<>();

    public static FoundFragment newInstance() {
        FoundFragment fragment = new FoundFragment();
        return fragment;
    }

    /**
     * 重建数据集合
     */
    final void rebuildItems() {
        // Clearing first means repeated calls never append duplicates. Example: one banner list
        // and two themes with 3 and 2 books give 1 + 4 + 3 = 8 entries.
        items.clear();
        if (bookInfo != null) {
            // The whole banner list becomes a single entry, and only when it has at least one
            // banner.
            if (bookInfo.bannerList != null && bookInfo.bannerList.size() > 0) {
                items.add(bookInfo.bannerList);
            }
            for (int i = 0; i < bookInfo.bookThemeList.size(); i++) {
                items.add(bookInfo.bookThemeList.get(i).theme);
                for (int j = 0; j < bookInfo.bookThemeList.get(i).bookList.size(); j++) {
                    items.add(bookInfo.bookThemeList.get(i).bookList.get(j));
                }
            }
        }
    }

    private void reportLeave() {
        // No expose or leave event is sent before the first data arrives, because the level comes
        // from bookInfo.
        if (bookInfo == null) {
            return;
        }
        // The duration is in whole seconds by integer division, so 65,400 ms gives 65.
        leaveTime = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            object.put("current_level", getCurrentLevel());
            object.put("event_duration", (leaveTime - exposeTime) / 1000);
            StatisticsUtil.trackEvent("discovery_page_leave", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void reportExpose() {
        if (bookInfo == null) {
            return;
        }
        exposeTime = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            // The fragment's first expose sends an empty level; every later one sends "L" plus the
            // current grade.
            if (firstExpose) {
                object.put("current_level", "");
                firstExpose = false;
            } else {
                object.put("current_level", getCurrentLevel());
            }
            StatisticsUtil.trackEvent("discovery_page_expose", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void reportPopupExpose() {
        StatisticsUtil.trackEvent("popup_window_expose");
    }

    private void reportLevelChoice() {
        if (bookInfo == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // Reports the level shown when the menu opens, for example grade 3 gives "L3".
            object.put("current_level", "L" + bookInfo.currentGrade);
            StatisticsUtil.trackEvent("level_choice_click", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appLoginOut(LoginOutEvent event) {
        YMLog.warn("FoundFragment", "退出登录");
        if (bookInfo != null) {
            // Recovers the level from the menu text: "level 3" splits on the space into "level"
            // and "3", which parses to 3. This relies on levelTV always holding "level " plus a
            // number. It then reloads with code 3003, no ticket and no loading indicator.
            String[] currentLevel = ((String) levelTV.getText()).trim().split(" ");
            int level = Integer.parseInt(currentLevel[1]);
            presenter.loadFoundData(level, null, false, 3003);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appLoginSuccess(LoginSuccessEvent event) {
        if (bookInfo != null) {
            // Same quiet reload of the displayed level as on logout.
            String[] currentLevel = ((String) levelTV.getText()).trim().split(" ");
            int level = Integer.parseInt(currentLevel[1]);
            presenter.loadFoundData(level, null, false, 3003);
        }
    }

    @Override
    public void isNetDeviceAvailable(boolean available) {
        // When offline, shows the network-error animation with an action click handler and hides
        // the list. The level menu stays visible only if a grade list was already loaded.
        if (!available) {
            lottieTips.setVisibility(View.VISIBLE);
            ILottie lottie = LottieFactory.create(NetErrorLottie.class);
            if (lottie != null) {
                lottie.create(lottieTips);
            }
            lottieTips.setOnActionClickListener(new FoundClickListener(this));
            menuLayout.setVisibility(gradeDatas.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            studyRV.setVisibility(View.INVISIBLE);
        } else {
            lottieTips.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            studyRV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs bookInfo to be set; each report method checks for it before calling.
     */
    public String getCurrentLevel() {
        return "L" + bookInfo.currentGrade;
    }

    public void requestFoundData() {
        if (presenter != null) {
            // First load: no level or ticket, loading indicator shown, and code 3002, so the
            // result builds the adapter through showBookInfo. Nothing is sent while the presenter
            // does not exist.
            presenter.loadFoundData(null, null, true, 3002);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        studyRV = (RecyclerView) getView().findViewById(R.id.studyRV);
        menuLayout = (RelativeLayout) getView().findViewById(R.id.menuRL);
        menuLayout1 = (LinearLayout) getView().findViewById(R.id.menuRL1);
        titleRL = (RelativeLayout) getView().findViewById(R.id.foundTitleRL);
        titleRL1 = (RelativeLayout) getView().findViewById(R.id.foundTitleRL1);
        lottieTips = (LottieTipsView) getView().findViewById(R.id.lottie_layer);
        menuLayout.setOnClickListener(this);
        menuLayout1.setOnClickListener(this);
        levelTV = (TextView) getView().findViewById(R.id.levelTV);
        levelTV1 = (TextView) getView().findViewById(R.id.levelTV2);
        iconIV = (ImageView) getView().findViewById(R.id.class_schedule_menuIV);
        iconIV1 = (ImageView) getView().findViewById(R.id.class_schedule_menuIV1);

        // Two-column grid; FoundSpanSizeLookup decides how many of the two columns each item
        // spans.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new FoundSpanSizeLookup(this));
        studyRV.setLayoutManager(mLayoutManager);
        studyRV.addItemDecoration(new GridItemDecoration(60));
        studyRV.setItemAnimator(new DefaultItemAnimator());
        studyRV.addOnScrollListener(new FoundScrollListener(this));
        gradePopup = new SpinnerPopupWindow(getActivity());
        gradePopup.setListener(this);
        gradePopup.setWidth(DensityUtil.dp2px(getContext(), 128f));
        // The load starts only after every view is bound, because its results write to studyRV,
        // levelTV and the popup.
        requestFoundData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FoundFragmentListener so that loading can be shown; any other
        // host fails at once with a RuntimeException.
        if (context instanceof FoundFragmentListener) {
            mListener = (FoundFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // Registered here and unregistered in onDetach, so the event handlers run only while the
        // fragment is attached, and always on the main thread.
        EventBus.getDefault().register(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, FoundFragment.class);
        // Each copy of the menu opens the same popup, anchored at its own level text.
        switch (v.getId()) {
            case R.id.menuRL:
                showLevelPopup(levelTV);
                break;
            case R.id.menuRL1:
                showLevelPopup(levelTV1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_found, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss() {
        // When the popup closes, both arrows go back to up, which undoes showLevelPopup.
        iconIV.setImageResource(R.mipmap.arrow_up);
        iconIV1.setImageResource(R.mipmap.arrow_up);

    }



    /**
     * 标记是否首次暴露
     */
    private boolean firstExpose = true;

    @Override
    public void onResume() {
        super.onResume();

        // On returning to the foreground, an expose is sent only if this tab is the visible one,
        // which setUserVisibleHint(true) records.
        if (pageVisible) {
            reportExpose();

        }
    }

    /**
     * Pairs with the expose in onResume; sent only while this tab is the one the user sees.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (pageVisible) {
            reportLeave();
        }
    }

    public void openLoginActivity() {
        Intent intent = LoginActivity.getStartIntent(getActivity());
        startActivityForResult(intent, 1110);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readResultFinish(ReadFinishEvent event) {
        if (bookInfo != null) {
            String[] currentLevel = ((String) levelTV.getText()).trim().split(" ");
            int level = Integer.parseInt(currentLevel[1]);
            presenter.loadFoundData(level, null, false, 3003);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On show, marks the page visible, sends an expose and scrolls to the top once the views
        // exist, since studyRV is null before onActivityCreated. On hide, a leave is sent only if
        // the page was marked visible.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            pageVisible = true;
            reportExpose();
            if (studyRV != null) {
                studyRV.smoothScrollToPosition(0);
            }
        } else {
            if (pageVisible) {
                pageVisible = false;
                reportLeave();
            }
        }


    }

    @Override
    public void showRecommendDialog(BookInfoModel.BookThemeListEntity.BookListEntity book) {
        // Despite its name, opens the book screen for the book with request code 3001; a null book
        // is ignored.
        if (book != null) {
            Intent intent = BookActivity.getStartIntent(getActivity(), book);
            startActivityForResult(intent, 3001);
        }
    }

    @Override
    public void showLoading() {
        if (mListener != null) {
            // Show and dismiss pass the same index, 2, to the host.
            mListener.showMainActivityLoading(2);
        }
    }

    @Override
    public void hideLoading() {
        if (mListener != null) {
            mListener.dismissMainActivityLoading(2);
        }
    }

    @Override
    protected FoundPresenter createPresenter() {
        return new FoundPresenter();
    }

    @Override
    public void showBookInfo(BookInfoModel bookInfoModel) {
        // A null result is ignored and the previous state stays. Otherwise it builds a new
        // adapter, sets the level text and font on both menus, and rebuilds the grade spinner with
        // the current level selected; showBookInfoPage later reuses both adapters.
        if (bookInfoModel != null) {
            lottieTips.setVisibility(View.GONE);
            bookInfo = bookInfoModel;
            adapter = new FoundAdapter(getActivity(), bookInfoModel, presenter);
            studyRV.setAdapter(adapter);
            currentLevel = "level " + bookInfoModel.currentGrade;
            levelTV.setText(currentLevel);
            levelTV1.setText(currentLevel);
            Typeface typeface = FontManager.getTypeface("DNAB");
            levelTV.setTypeface(typeface);
            levelTV1.setTypeface(typeface);
            gradeDatas.clear();
            for (int i = 0; i < bookInfoModel.gradeList.size(); i++) {
                gradeDatas.add("level " + bookInfoModel.gradeList.get(i));
            }
            gradeAdapter = new SpinnerAdapter(getActivity(), gradeDatas);
            gradeAdapter.setItemsAndSelected(gradeDatas, currentLevel);
            gradePopup.setAdapter(gradeAdapter);
        }
    }

    @Override
    public void showLockDialog(BookInfoModel.BookThemeListEntity.BookListEntity book) {
        // Dismissing the previous dialog first keeps at most one lock popup on screen.
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        // BookPopupDialog dismisses itself after every callback. A locked book stays locked:
        // LockActionCallback leads to the course that unlocks it (or reloads an unknown lock
        // state) instead of opening the book.
        popupDialog = new BookPopupDialog(getActivity(), new LockActionCallback(this, book));
        popupDialog.setBook(book);
        popupDialog.setCancelable(false);
        // Back dismisses the dialog; returning false lets the key event carry on to default
        // handling.
        popupDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        popupDialog.show();
        reportPopupExpose();
    }

    /**
     * SpinnerAdapter 的回调
     *
     * @param pos 选中的年级位置
     */
    @Override
    public void onItemSelected(int pos) {
        // The result is reported first, while bookInfo still holds the previous grade used as the
        // original level. pos indexes both gradeDatas and bookInfo.gradeList. The reload uses the
        // chosen grade, ticket 1, a loading indicator and code 3004.
        reportLevelResult(pos);
        levelTV.setText(gradeDatas.get(pos));
        levelTV1.setText(gradeDatas.get(pos));
        currentLevel = gradeDatas.get(pos);
        presenter.loadFoundData(bookInfo.gradeList.get(pos), 1, true, 3004);
    }

    private void reportLevelResult(int pos) {
        if (bookInfo == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("oritional_level", "L" + bookInfo.currentGrade);
            object.put("current_level", "L" + bookInfo.gradeList.get(pos));
            StatisticsUtil.trackEvent("level_choice_result", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBookInfoPage(BookInfoModel bookInfoModel, int loadType) {
        // Requires that showBookInfo has already run, because it reuses adapter and gradeAdapter.
        // Code 3004, sent by onItemSelected, shows titleRL again in place of titleRL1.
        bookInfo = bookInfoModel;
        studyRV.smoothScrollToPosition(0);
        if (loadType == 3004) {
            titleRL1.setVisibility(View.INVISIBLE);
            titleRL.setVisibility(View.VISIBLE);
        }
        adapter.setBookInfo(bookInfoModel);
        adapter.buildItems();
        // The selection stays on currentLevel, which onItemSelected has already set to the chosen
        // level.
        gradeDatas.clear();
        for (int i = 0; i < bookInfoModel.gradeList.size(); i++) {
            gradeDatas.add("level " + bookInfoModel.gradeList.get(i));
        }
        gradeAdapter.setItemsAndSelected(gradeDatas, currentLevel);

    }

    /**
     * 展开年级选择菜单
     */
    private void showLevelPopup(View anchor) {
        // Flips both arrows down until onDismiss runs, then places the popup at computePopupOffset
        // shifted 40dp right and 10dp up.
        reportLevelChoice();
        iconIV.setImageResource(R.mipmap.arrow_down);
        iconIV1.setImageResource(R.mipmap.arrow_down);
        int[] location = computePopupOffset(anchor, gradePopup.getContentView());
        gradePopup.showAtLocation(anchor, Gravity.START | Gravity.TOP, location[0] + DensityUtil.dp2px(getActivity(), 40), location[1] - DensityUtil.dp2px(getActivity(), 10));
    }

    private static int[] computePopupOffset(final View anchor, final View contentView) {
        int[] pos = new int[2];

        int[] anchorLoc = new int[2];

        anchor.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchor.getHeight();

        int screenHeight = ScreenUtil.getScreenHeight(anchor.getContext());
        int screenWidth = ScreenUtil.getScreenWidth(anchor.getContext());

        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);

        int popHeight = contentView.getMeasuredHeight();
        int popWidth = contentView.getMeasuredWidth();
        // Aligns the popup's right edge with the screen and puts its top just below the anchor.
        // For example, a 1080px screen, a 400px popup, an anchor top of 200 and a height of 90
        // give (680, 290). The content is measured without limits first so that its width is known
        // before it is shown.
        pos[0] = screenWidth - popWidth;
        pos[1] = anchorLoc[1] + anchorHeight;
        return pos;
    }

    @Override
    public void showBookDialog(BookInfoModel.BookThemeListEntity.BookListEntity book) {
        // The book is stored on each call so that the reused dialog's callbacks report the latest
        // book.
        noLoginBook = book;
        if (noLoginDialog == null) {
            noLoginDialog = new NoLoginDialog(getActivity(), new NoLoginDialog.NoLoginActionListener() {
                @Override
                public void onConfirm() {
                    // Confirm opens login with request code 1110 and reports "login"; close
                    // reports "close".
                    noLoginDialog.dismiss();
                    openLoginActivity();
                    reportPopupClick(noLoginBook, "login");
                }

                @Override
                public void onClose() {
                    noLoginDialog.dismiss();
                    reportPopupClick(noLoginBook, "close");
                }
            });
        }
        noLoginDialog.setCancelable(false);
        // Same back-key handling as the lock dialog.
        noLoginDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        noLoginDialog.show();
        reportPopupExpose();
    }

    void reportPopupClick(BookInfoModel.BookThemeListEntity.BookListEntity book, String type) {
        JSONObject object = new JSONObject();
        try {
            // Sends the action type, the book's level and its bookLid as the click properties.
            object.put("action_tyoe", type);
            object.put("current_level", book.level);
            object.put("picture_book_id", book.bookLid);
            StatisticsUtil.trackEvent("popup_window_click", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Lets the fragment drive the host activity's loading indicator.
     */
    public interface FoundFragmentListener {
        /**
         * 主页面显示loading
         */
        public void showMainActivityLoading(int mIndex);

        /**
         * 主页面关闭loading
         */
        public void dismissMainActivityLoading(int mIndex);
    }


}
