/*
 * Hosts the app's four bottom tabs: a ViewPager fed by a fragment adapter, paired with a TabLayout
 * whose custom tabs play Lottie animations, with the starting tab taken from intent extras or from
 * a parsed external home-page link. After the tabs are set up it shows the disclaimer, fetched
 * remotely on some channels or read from a bundled raw JSON, and once that is agreed
 * onDisclaimerAgreed replays any pending scheme link and asks the presenter to load the user. The
 * presenter answers through MainView callbacks: notLogin can start the new-user gift animation
 * overlay, and updateStudent picks a gift dialog or toast, with request code 11110 marking a
 * refresh the user started by claiming the gift through login. A scheme link that needs login
 * stays stored until a LoginSuccessEvent arrives over EventBus, to which this activity is
 * subscribed between onCreate and onDestroy.
 */
package com.evrirex.yummy.app.business.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.garrora.imonkey.lib_usermigration.UserMigration;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.found.FoundFragment;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.scheme.SchemeUtils;
import com.evrirex.yummy.app.business.user.UserFragment;
import com.evrirex.yummy.app.common.base.BaseFragment;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.common.svga.CustomSVGAImageView;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.GlobalControlData;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.model.AppLaunch;
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.model.DisclaimerModel;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.event.LoginSuccessEvent;
import com.evrirex.yummy.app.ui.base.AgeDialogMarker;
import com.evrirex.yummy.app.home.HomeFragment;
import com.evrirex.yummy.app.study.StudyFragment;
import com.evrirex.yummy.app.util.DelayTimer;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UrlUtils;
import com.evrirex.yummy.app.widget.BookViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MainView and the fragment listener interfaces are how the presenter and the tab fragments call
 * back into this activity; View.OnClickListener serves the gift overlay and its buttons.
 */
public class MainActivity extends MVPBaseActivity<MainView, MainPresenter>
        implements MainView, UserFragment.LoadingListener, StudyFragment.MainLoadingListener, FoundFragment.FoundFragmentListener, AgeDialogMarker,
        View.OnClickListener {
    final static String TAG = MainActivity.class.getSimpleName();
    /**
     * Read by getTab and isMainActivityHomeBack as an index into fragments, so it must stay within
     * 0 to 3.
     */
    int currentTab;

    private BookViewPager viewPager;
    /**
     * Parallel to tabAnimationFiles: entry i is the image asset folder for tab i's animation, and
     * the array length of 4 sets both the adapter's page count and the valid range for tabIndex.
     */
    private String[] tabImageFolders = {"home/images", "learn/images", "huiben/images", "me/images"};
    private String[] tabAnimationFiles = {"home/home.json", "learn/learn.json", "huiben/huiben.json", "me/me.json"};
    /**
     * Filled by createTabView in tab order, so position i holds tab i's animation view; setupTabs
     * plays the start tab's entry by index.
     */
    List<LottieAnimationView> tabAnimationViews = new ArrayList<>();
    /**
     * The four tab pages in pager order, added in onCreate before setupTabs hands this same list
     * to the adapter.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;

    // 弹窗界面的控件
    CustomSVGAImageView svgaImageView;
    RelativeLayout giftPackageLayout;
    private ImageView deleteIcon;
    private TextView getButton;
    private TextView couponNameTV;
    private TextView couponAmountTV;
    private TextView introduceTV;

    private String from;
    private String targetPath;
    /**
     * Start tab from the intent; stays 0 on a fresh activity when the extra is absent or
     * unparsable, and onCreate resets it to 0 when it is out of range.
     */
    private int tabIndex;

    /**
     * Set once the home exposure statistics event has been sent for a start on tab 0.
     */
    boolean homeExposed;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * Extras written here are read back by onCreate and onNewIntent; tab is a string parsed to an
     * int there, so "2" selects the third tab, and targetPath is only looked at when from equals
     * "external".
     */
    public static Intent getStartIntent(Context context, String from, String url, String tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("targetPath", url);
        intent.putExtra("tab", tab);
        return intent;
    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    /**
     * Set by the local disclaimer path; onDisclaimerAgreed stores its publish time stamp under
     * disclaimer_timestamp. Stays null if the raw JSON parses to null.
     */
    DisclaimerModel disclaimerModel;

    /**
     * 已同意免责声明则直接继续, 否则读取本地默认免责声明并弹窗
     */
    final void showDisclaimerIfNeeded() {
        // A stored agreement skips the dialog and goes straight to onDisclaimerAgreed, so scheme
        // handling and user loading still run on each launch.
        boolean agree = AppPreferences.getInstance().getBoolean("agreeDisclaimer", false);
        if (agree) {
            onDisclaimerAgreed();
        } else {
            // 读取本地默认的免责声明信息
            try {
                InputStream is = getResources().openRawResource(R.raw.disclaimer_default);
                // Reads the bundled JSON into a buffer sized by available(); new String decodes it
                // with the platform default charset.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();

                String json = new String(buffer);
                Moshi moshi = new Moshi.Builder().build();
                JsonAdapter<DisclaimerModel> adapter = moshi.adapter(DisclaimerModel.class);
                disclaimerModel = adapter.fromJson(json);
                if (disclaimerModel != null) {
                    // The local copy gets which 0, and its publish time becomes the current time
                    // in whole seconds: 12,345,678 ms gives "12345".
                    disclaimerModel.setWhich(0);
                    long localTimeStamp = System.currentTimeMillis() / 1000;
                    YMLog.debug(TAG, "localTimeStamp:{}", localTimeStamp);
                    disclaimerModel.setPublishTimeStamp(String.valueOf(localTimeStamp));
                }
                // The dialog is shown even when parsing returned null, in which case its argument
                // bundle carries a null parcelable.
                DisclaimerDialog disclaimerDialog = new DisclaimerDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("disclaimer_info", disclaimerModel);
                disclaimerDialog.setArguments(bundle);
                // Agreement comes back through this listener and continues the same flow as an
                // already agreed launch.
                disclaimerDialog.setAgreeListener(() -> {
                    onDisclaimerAgreed();
                });
                disclaimerDialog.show(getSupportFragmentManager(), "disclaimerDialog");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        // Only the delete and get views have cases; clicks on the gift overlay itself match none
        // and are just tracked.
        switch (v.getId()) {
            case R.id.deleteIV: //删除图标
                // Stops the gift animation before hiding the overlay so it does not keep playing
                // behind a gone view.
                svgaImageView.stopAnimation(true);
                giftPackageLayout.setVisibility(View.GONE);
                break;

            // Request code 11110 links this login launch to onActivityResult, which reloads the
            // student with the same code so updateStudent knows the user asked to claim.
            case R.id.getTV: // 领取按钮点击
                // 跳转到注册登录界面
                startActivityForResult(LoginActivity.getStartIntent(MainActivity.this), 11110);
                // 关闭礼包弹层
                svgaImageView.stopAnimation(true);
                giftPackageLayout.setVisibility(View.GONE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    /**
     * 显示礼包弹窗
     */
    private void showGiftDialog(String message, CouponModel couponModel) {
        // The message chosen by updateStudent sets the dialog's wording, and the use listener is
        // built from the same coupon that is displayed.
        CouponDialog couponDialog = new CouponDialog(this, message, couponModel, new CouponUseListener(MainActivity.this, couponModel));
        couponDialog.show();
    }

    @Override
    public void dismissMainActivityLoading(int tab) {
        // Only the visible tab may hide the shared progress dialog; with an offscreen limit of 3
        // all four fragments stay alive, so a background tab would otherwise close a dialog opened
        // for the shown one.
        if (viewPager.getCurrentItem() == tab) {
            dismissProgressDialog();
        }
    }

    public int getTab() {
        return currentTab;
    }

    public void isMainActivityHomeBack() {
        // Marks StudyFragment to skip its next resume refresh only when currentTab points at it;
        // other tabs are left alone.
        Fragment fragment = fragments.get(currentTab);
        if (fragment instanceof StudyFragment) {
            ((StudyFragment) fragment).setSkipResumeRefresh(true);
        }
    }

    @Override
    public void notLogin(boolean isNeedShowNewUserGiftBag) {
        // The gift comes from the launch data cached in the application; missing launch data or a
        // missing gift ends the call quietly.
        if (isNeedShowNewUserGiftBag) {
            // 获取启动APP时的新用户大礼包
            AppLaunch appLaunch = YMApplication.getInstance().getLaunch();
            if (appLaunch == null) {
                return;
            }
            CouponModel couponModel = appLaunch.getNewUserGiftBag();
            if (couponModel == null) {
                return;
            }
            // 自动弹出新用户大礼包的处理
            if (!TextUtils.isEmpty(couponModel.getCouponName())) {
                couponNameTV.setText(couponModel.getCouponName());
            }
            if (!TextUtils.isEmpty(couponModel.getCouponAmount())) {
                couponAmountTV.setText(couponModel.getCouponAmount());
            }
            if (!TextUtils.isEmpty(couponModel.getIntroduce())) {
                introduceTV.setText(couponModel.getIntroduce());
            }
            // Starts the bundled SVGA gift animation with MainSvgaListener; this method does not
            // change the overlay's visibility itself.
            svgaImageView.loadSvga("native_anim/dalibao.svga", new MainSvgaListener(MainActivity.this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login from the gift button reloads the student with point 11110; a
        // cancelled login leaves the overlay closed with no reload.
        if (requestCode == 11110) { // 领取礼包
            if (RESULT_OK == resultCode) { // 刷新学生信息
                presenter.loadStudent(11110);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity("com.evrirex.yummy.app.business.main.MainActivity");
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            YMLog.info(TAG, "onCreate savedInstanceState not null");
        } else {
            YMLog.info(TAG, "onCreate savedInstanceState is null");
        }
        setContentView(R.layout.activity_main);
        // Matched by unregister in onDestroy; the LoginSuccessEvent subscriber needs it to replay
        // a pending scheme link.
        EventBus.getDefault().register(this);
        // This order fixes the tab order and must line up index by index with the image folder and
        // animation arrays.
        fragments.add(HomeFragment.newInstance());
        fragments.add(StudyFragment.newInstance());
        fragments.add(FoundFragment.newInstance());
        fragments.add(UserFragment.newInstance());
        viewPager = (BookViewPager) findViewById(R.id.mainViewPager);
        // A limit of 3 with four pages keeps every tab's fragment attached, so switching tabs does
        // not destroy their views.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.mainBottomTabLayout);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.color_00000000)));
        YMLog.debug("MONKEY_ABC", "MainActivity onCreate>>>>>>{}", savedInstanceState);
        svgaImageView = (CustomSVGAImageView) findViewById(R.id.customSVGAImageView);
        giftPackageLayout = (RelativeLayout) findViewById(R.id.giftPackageRL);
        // Giving the overlay a click listener makes it consume taps instead of letting them reach
        // the tabs underneath.
        giftPackageLayout.setOnClickListener(this);
        couponAmountTV = (TextView) findViewById(R.id.couponAmountTV);
        couponNameTV = (TextView) findViewById(R.id.couponNameTV);
        introduceTV = (TextView) findViewById(R.id.introduceTV);
        Typeface typeface = FontManager.getTypeface("DNAB");
        couponAmountTV.setTypeface(typeface);
        TextView textView = (TextView) findViewById(R.id.monkey_icon);
        textView.setTypeface(typeface);
        deleteIcon = (ImageView) findViewById(R.id.deleteIV);
        getButton = (TextView) findViewById(R.id.getTV);
        deleteIcon.setOnClickListener(this);
        getButton.setOnClickListener(this);
        // Tab extra first: an unparsable value such as "two" is ignored, leaving tabIndex at its
        // previous value.
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            String tabStr = getIntent().getStringExtra("tab");
            if (!TextUtils.isEmpty(tabStr)) {
                try {
                    tabIndex = Integer.parseInt(tabStr);
                } catch (Exception e) {
                }
            }
            // For external launches the target link decides the outcome: a home-page link only
            // updates tabIndex and from, and any other link is opened outside this activity.
            if (!TextUtils.isEmpty(from) && from.equals("external")) {
                targetPath = getIntent().getStringExtra("targetPath");
                if (!TextUtils.isEmpty(targetPath)) {
                    if (targetPath.contains("demoapp://www.demoapp.example/homePage")) {
                        UrlUtils.UrlParts part = UrlUtils.parseUrl(targetPath);
                        if (part != null) {
                            if (part.params != null) {
                                Map<String, String> params = part.params;
                                String newTabStr = params.get("tab");
                                if (!TextUtils.isEmpty(newTabStr)) {
                                    try {
                                        tabIndex = Integer.parseInt(newTabStr);
                                    } catch (Exception e) {
                                    }
                                }
                                // from is replaced by the link's own from parameter, which is null
                                // when the link has none.
                                from = params.get("from");
                            }
                        }
                    } else {
                        // Component and selector are cleared so the view intent is resolved by
                        // intent-filter matching among browsable activities rather than toward an
                        // explicitly named target.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetPath));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    }
                }
            }
        }

        // Clamps to the four tabs: a tab of 7 or -1 falls back to 0 before setupTabs indexes
        // tabAnimationViews with it.
        if (tabIndex < 0 || tabIndex >= tabImageFolders.length) {
            tabIndex = 0;
        }
        setupTabs(tabIndex);

        // 开启常规提醒通知
        if (AppPreferences.getInstance().isRemindOpenNotification() == false) {
            showNotificationDialog();
            AppPreferences.getInstance().setRemindOpenNotification(true);
        }

        GlobalControlData.loadBlackWhiteConfig();

        UserMigration.dismiss();
        ActivityInfo.endTraceActivity("com.evrirex.yummy.app.business.main.MainActivity");
    }

    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        String url = SchemeUtils.getOtherAppSchemeUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (SchemeUtils.isUserLoggedIn()) {
            SchemeUtils.handleScheme(MainActivity.this, url);
        }
        SchemeUtils.clearOtherAppSchemeUrl();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance receives new extras here instead of in onCreate; a bad tab value
        // resets tabIndex to 0, and targetPath is not read on this path.
        super.onNewIntent(intent);
        YMLog.info(TAG, "onNewIntent");
        if (intent != null) {
            from = intent.getStringExtra("from");
            String tabStr = intent.getStringExtra("tab");
            if (!TextUtils.isEmpty(tabStr)) {
                try {
                    tabIndex = Integer.parseInt(tabStr);
                } catch (Exception e) {
                    tabIndex = 0;
                }
            }
            if (viewPager != null) {
                viewPager.setCurrentItem(tabIndex);
            }
        }

        // 处理免责声明是否同意
        boolean agree = AppPreferences.getInstance().getBoolean("agreeDisclaimer", false);
        // Before agreement the pending link stays stored; onDisclaimerAgreed handles it once the
        // user accepts.
        if (agree) {
            handleSchemeJump();
        }
    }

    public void setSelectedState(int tab) {
        // Goes through setCurrentItem, so the page change and tab selection listeners react when
        // the page actually changes.
        viewPager.setCurrentItem(tab);
    }

    @Override
    public void showMainActivityLoading(int tab) {
        // Same current-tab guard as dismissMainActivityLoading, so only the visible tab opens the
        // shared dialog.
        if (viewPager.getCurrentItem() == tab) {
            showProgressDialog();
        }
    }

    @Override
    public void updateStudent(StudentModel studentModel, int point) {
        // point is the caller's request code; 11110 means the user just claimed the gift, which
        // turns otherwise silent outcomes into feedback: no gift with 11110 gives the toast, no
        // gift otherwise returns silently.
        if (studentModel == null) {
            return;
        }
        CouponModel couponModel = studentModel.getNewUserGiftBag();
        if (couponModel == null) { // 没有礼包; 用户主动领取时做提示
            if (11110 == point) { // 刷新学生信息
                Toast.makeText(this, "您已领取过", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Priority order: an expiry reminder wins regardless of point; then a gift still to show
        // gives the success message for 11110 or a plain reminder otherwise; with neither flag
        // only a claim attempt gets the already-claimed toast.
        if (studentModel.isNeedRemind()) {// 显示弹窗 过期提醒
            showGiftDialog(getString(R.string.expiration_reminder), couponModel);
        } else if (studentModel.isNeedShowNewUserGiftBag()) {
            if (11110 == point) { // 刷新学生信息
                showGiftDialog(getString(R.string.get_success), couponModel);
            } else {
                showGiftDialog(getString(R.string.gift_reminder), couponModel);
            }
        } else if (11110 == point) { // 刷新学生信息
            Toast.makeText(this, "您已领取过", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("CheckResult")
    private void setupTabs(int initState) {
        // Listener and adapter go on before setupWithViewPager, which builds one tab per adapter
        // page; only after that does getTabAt return tabs to attach custom views to.
        viewPager.addOnPageChangeListener(new HomePageListener(MainActivity.this));
        viewPager.setAdapter(new TabPagerAdapter(tabImageFolders, fragments, getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabImageFolders.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(createTabView(i));
        }
        tabLayout.addOnTabSelectedListener(new TabLottieListener(MainActivity.this));
        // Home exposure is sent here only for a start on tab 0; homeExposed records that it has
        // been sent.
        if (tabIndex == 0) {
            JSONObject properties = new JSONObject();
            try {
                properties.put("origin_type", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsUtil.trackEvent("home_page_expose", properties);
            homeExposed = true;
        }
        // Started by hand because for a start on tab 0 that tab is already selected, so
        // setCurrentItem(0) brings no selection change for the tab listener to react to.
        tabAnimationViews.get(initState).playAnimation();
        viewPager.setCurrentItem(initState);

        // 展示免责声明: 部分渠道请求远端配置(带超时), 其他读取本地
        if (DeviceUtil.isRemoteDisclaimerChannel()) {
            // The timeout task, due after 2000 ms, and the request callback receive the same
            // timeout and response flags; the request runs on the io scheduler and its result
            // arrives on the main thread, where a dialog can be shown.
            AtomicBoolean timeout = new AtomicBoolean(false);
            AtomicBoolean response = new AtomicBoolean(false);
            final DelayTimer delayTimer = new DelayTimer();
            delayTimer.schedule(2000L, new RequestTimeoutListener(MainActivity.this, timeout, response));//超时任务
            RetrofitClient.getInstance().getApiService().getPrivacyPolicy()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisclaimerRequestCallback(MainActivity.this, response, timeout));
        } else {
            showDisclaimerIfNeeded();
        }
    }

    private void showNotificationDialog() {
        String newLines = "\n\n";
        // The prompt only appears while notifications are turned off for the app.
        boolean enabled = NotificationManagerCompat.from(MainActivity.this).areNotificationsEnabled();
        YMLog.debug(TAG, "通知是否已打开:" + enabled);
        if (!enabled) {
            AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).setTitle("提示")
                    .setMessage("“小猴英语”想给您发送通知" + newLines + "“通知”可能包括提醒、声音和图标标记，这些可在“设置”中配置")
                    .setNegativeButton("取消", new DialogCancelListener(MainActivity.this))
                    .setPositiveButton("去设置", new OpenSettingsListener(MainActivity.this)).create();
            dialog.show();
            // Colors are set after show() because AlertDialog creates its buttons only when shown,
            // and getButton returns null before that.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }
    }


    final void onDisclaimerAgreed() {
        // Order matters: the pending link is handled first, and isFirst is read for loadUser
        // before setFirst(false) clears it, so later calls pass false; request code 11111 tags
        // this user load.
        handleSchemeJump();
        presenter.loadUser(11111, AppPreferences.getInstance().isFirst());
        AppPreferences.getInstance().setFirst(false);
        // On the local path the stamp holds the digits written from the current time, so parseLong
        // succeeds; a non-numeric stamp would throw NumberFormatException here.
        if (disclaimerModel != null) {
            AppPreferences.getInstance().putLong("disclaimer_timestamp",
                    Long.parseLong(disclaimerModel.getPublishTimeStamp()));
        }
    }

    private void handleSchemeJump() {
        String url = SchemeUtils.getOtherAppSchemeUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int tabIndex = SchemeUtils.getTabIndex(url);
        // A URL that maps to a tab, index 0 or more, only switches the pager and is then consumed.
        if (tabIndex >= 0) {
            if (viewPager != null) {
                viewPager.setCurrentItem(tabIndex);
            }
            SchemeUtils.clearOtherAppSchemeUrl();
        } else {
            // A link needing login while logged out is handled but left stored, so the
            // LoginSuccessEvent handler can open it after login; in every other case it is handled
            // and cleared.
            if (!SchemeUtils.isUserLoggedIn() && SchemeUtils.requiresLogin(url)) {
                SchemeUtils.handleScheme(MainActivity.this, url);
            } else {
                SchemeUtils.handleScheme(MainActivity.this, url);
                SchemeUtils.clearOtherAppSchemeUrl();
            }
        }
    }

    // 创建底部Tab的自定义View, 并设置其Lottie动画
    private View createTabView(int tab) {
        // Inflated with a null root because TabLayout attaches it as the tab's custom view; the
        // Lottie view takes its folder and animation file from the parallel arrays.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_text_icon, null);

        LottieAnimationView image = (LottieAnimationView) view.findViewById(R.id.tabIV);

        image.setImageAssetsFolder(tabImageFolders[tab]);
        image.setAnimation(tabAnimationFiles[tab]);
        // Appended rather than set by index, so tabs must be created once each in order 0 to 3.
        tabAnimationViews.add(image);
        return view;
    }

    // 给ViewPager设置一个适配器，即Fragment的管理器
    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the activity's own list reference, so each page is whatever that list holds at the
         * index.
         */
        private List<BaseFragment> fragments;// 每个Tab页面的Fragment

        private String[] tabTitles;// Tab名称

        /**
         * The titles passed in are the tab image folder paths; the custom tab views replace how
         * they would be displayed.
         */
        public TabPagerAdapter(String[] tabTitles, List<BaseFragment> fragments, FragmentManager fm) {
            super(fm);
            this.tabTitles = tabTitles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // The count comes from the titles array, 4 here, so fragments must hold at least that
            // many entries or getItem fails.
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
