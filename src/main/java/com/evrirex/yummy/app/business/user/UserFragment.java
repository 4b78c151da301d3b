/*
 * Shows the signed-in student's profile card, coin count and menu rows, or a login prompt, and
 * routes each row tap to the matching screen. A presenter feeds it through the UserView callbacks:
 * updateStudent fills the card and swaps the login layout for the info layout, and notLogin swaps
 * them back. The login layout's visibility doubles as the login state that onClick checks before
 * opening gated screens, so it must stay in step with those two callbacks. Screens come back
 * through onActivityResult, which mostly asks the presenter to refresh. Launch settings cached on
 * the application decide whether the coin store and exchange pages open.
 */
package com.evrirex.yummy.app.business.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.main.CouponDialog;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.business.user.address.AddressListActivity;
import com.evrirex.yummy.app.business.user.coupon.CouponActivity;
import com.evrirex.yummy.app.business.user.modify.UserInfoModifyActivity;
import com.evrirex.yummy.app.business.user.ordr.OrderActivity;
import com.evrirex.yummy.app.business.user.settting.SettingActivity;
import com.evrirex.yummy.app.common.base.MVPBaseFragment;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.model.AppLaunch;
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.event.LoginSuccessEvent;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class UserFragment extends MVPBaseFragment<UserView, UserInfoPresenter>
        implements UserView, View.OnClickListener {

    public static String TAG = "UserFragment";

    private RelativeLayout couponLayout;
    private RelativeLayout orderLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout exchangeLayout;
    private RelativeLayout coinStoreLayout;
    private View coinStoreView;
    private LinearLayout loginLayout;
    private RelativeLayout userInfoLayout;
    private RelativeLayout userInfoCard;
    private ImageView avatarView;
    private TextView nameText;
    private TextView modifyButton;
    private TextView ageText;
    /**
     * The host activity, set in onAttach and cleared in onDetach, so loading calls are skipped
     * while detached.
     */
    private LoadingListener listener;
    /**
     * The last student actually bound to the views. updateStudent compares against it to skip
     * redundant rebinding. It is cleared on logout and when the view is destroyed, so the next
     * update always rebinds.
     */
    private StudentModel student;
    private ScrollView scrollView;
    /**
     * The most recent value passed to updateStudent, null or unchanged values included.
     * isNetDeviceAvailable uses it to decide whether there is anything to show offline.
     */
    private StudentModel latestStudent;
    private TextView addressTipText;
    private TextView coinCountText;
    private LottieTipsView tipsView;
    /**
     * Copied from each student update and handed to OrderActivity. notLogin resets it to false.
     */
    private boolean hasShippingAddress = false;

    /**
     * Must be implemented by the host activity, or onAttach throws. This fragment always passes
     * position 3.
     */
    public interface LoadingListener {
        void showMainActivityLoading(int position);

        void dismissMainActivityLoading(int position);
    }

    /**
     * A null coupon is ignored. Otherwise the dialog's use and delete callbacks go to a
     * CouponActionHandler bound to this fragment and the same coupon.
     */
    private void showCouponDialog(String title, final CouponModel model) {
        if (model == null) {
            return;
        }
        CouponDialog dialog = new CouponDialog(getActivity(), title, model, new CouponActionHandler(this, model));
        dialog.show();
    }

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    /**
     * Shows the coin store row and its view together only when the cached launch data exists,
     * carries integral mall settings and enables them; every other case hides both. It runs when
     * the views are first set up.
     */
    private void refreshCoinStore() {
        AppLaunch appLaunch = YMApplication.getInstance().getLaunch();
        if (null != appLaunch && null != appLaunch.getIntegralMall()) {
            if (appLaunch.getIntegralMall().isIntegralMall()) {
                coinStoreLayout.setVisibility(View.VISIBLE);
                coinStoreView.setVisibility(View.VISIBLE);
            } else {
                coinStoreLayout.setVisibility(View.GONE);
                coinStoreView.setVisibility(View.GONE);
            }
        } else {
            coinStoreLayout.setVisibility(View.GONE);
            coinStoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Re-checks the same conditions as refreshCoinStore, adds a non-empty URL check, and does
     * nothing if any of them fail. Request code 1124 makes onActivityResult refresh user info on
     * return, whatever the result.
     */
    private void openCoinStore() {
        AppLaunch appLaunch = YMApplication.getInstance().getLaunch();
        if (null != appLaunch && null != appLaunch.getIntegralMall() &&
                appLaunch.getIntegralMall().isIntegralMall() && !TextUtils.isEmpty(appLaunch.getIntegralMall().getIntegralMallUrl())) {
            String url = appLaunch.getIntegralMall().getIntegralMallUrl();
            startActivityForResult(WebViewActivity.getStartIntent(getActivity(), url, getResources().getString(R.string.my_gold_coin_store)), 1124);
        }
    }

    /**
     * Delivered on the main thread because loadStudent can end in view updates. Registration
     * happens in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appLoginSuccess(LoginSuccessEvent event) {
        loadStudent();
    }

    @Override
    public void showLoading() {
        if (null != listener) {
            listener.showMainActivityLoading(3);
        }
    }

    @Override
    public void dismissLoading() {
        if (null != listener) {
            listener.dismissMainActivityLoading(3);
        }
    }

    @Override
    public void refreshUserInfo() {
        // Passes false to the presenter, where loadStudent passes true. Both are no-ops before the
        // presenter exists.
        if (null != presenter) {
            presenter.refreshUserInfo(false);
        }
    }

    @Override
    public void isNetDeviceAvailable(boolean isAvailable) {
        // Only ever makes the scroll view visible. When offline, it is shown only if student data
        // has already arrived; otherwise it is left as it was.
        if (isAvailable) {
            scrollView.setVisibility(View.VISIBLE);
        } else {
            if (null != latestStudent) {
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void loadStudent() {
        if (null != presenter) {
            presenter.refreshUserInfo(true);
        }
    }

    @Override
    public void notLogin() {
        // Reverses updateStudent. The login layout becomes visible, which makes onClick send gated
        // taps to login. The cached student and the address flag are dropped, so a later login
        // rebinds everything.
        userInfoLayout.setVisibility(View.GONE);
        addressTipText.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
        avatarView.setImageResource(R.mipmap.my_default);
        student = null;
        hasShippingAddress = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are looked up before refreshCoinStore and loadStudent at the end, since both can
        // touch them.
        super.onActivityCreated(savedInstanceState);

        userInfoCard = getView().findViewById(R.id.user_info_card);

        avatarView = (ImageView) getView().findViewById(R.id.avatarIV);
        ImageLoader.loadImage(this, null, R.mipmap.my_default, avatarView,
                getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color.color_f1f1f1);
        loginLayout = (LinearLayout) getView().findViewById(R.id.loginLL);
        userInfoLayout = (RelativeLayout) getView().findViewById(R.id.userInfoRL);
        settingLayout = (RelativeLayout) getView().findViewById(R.id.my_settingRL);
        couponLayout = (RelativeLayout) getView().findViewById(R.id.my_couponRL);
        orderLayout = (RelativeLayout) getView().findViewById(R.id.my_orderRL);
        coinStoreLayout = (RelativeLayout) getView().findViewById(R.id.my_coin_store_layout);
        coinStoreView = getView().findViewById(R.id.my_coin_store_view);
        nameText = (TextView) getView().findViewById(R.id.userNameTV);
        ageText = (TextView) getView().findViewById(R.id.ageTV);
        scrollView = (ScrollView) getView().findViewById(R.id.userInfoSV);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
        // Sizes the placeholder view to the status bar height so the content starts below the bar.
        getView().findViewById(R.id.statusBarView).getLayoutParams().height = statusBarHeight;

        coinCountText = (TextView) getView().findViewById(R.id.coinCountTV);
        tipsView = (LottieTipsView) getView().findViewById(R.id.lottie_layer);

        modifyButton = (TextView) getView().findViewById(R.id.btn_modify_user_info);

        addressTipText = (TextView) getView().findViewById(R.id.order_add_address_tip);

        Typeface typeface = FontManager.getTypeface("DNAB");
        ageText.setTypeface(typeface);
        coinCountText.setTypeface(typeface);
        nameText.setTypeface(typeface);

        addressLayout = (RelativeLayout) getView().findViewById(R.id.my_addressRL);

        couponLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        exchangeLayout = (RelativeLayout) getView().findViewById(R.id.exchangeRL);
        exchangeLayout.setOnClickListener(this);
        coinStoreLayout.setOnClickListener(this);

        Drawable topDrawableAssets = getResources().getDrawable(R.mipmap.my_arrow);
        // setCompoundDrawables uses the drawable's bounds as given, so they must be set first,
        // here 6 by 10 dp.
        topDrawableAssets.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_6), getResources().getDimensionPixelSize(R.dimen.dp_10));
        modifyButton.setCompoundDrawables(null, null, topDrawableAssets, null);

        userInfoCard.setOnClickListener(this);

        refreshCoinStore();
        loadStudent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the launches in this class: 1110 login, 1115 coupons, 1122 profile
        // edit, 1124 coin store, 1125 orders and settings, 1126 address list, 20001 exchange page.
        // Most branches refresh user info, and some do so only on RESULT_OK.
        if (requestCode == 1115) {
            // A 1113 result from the coupon screen asks the hosting MainActivity to select state 1
            // instead of refreshing. Nothing happens if the host is another activity.
            if (resultCode == 1113) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setSelectedState(1);
                }
            }
        } else if (requestCode == 1110) {
            // returning from login needs no handling here
        } else if (requestCode == 1122) {
            if (resultCode == Activity.RESULT_OK) {
                refreshUserInfo();
            }
        } else if (requestCode == 20001) {
            // Same 1113 handling as for coupons. Any other result from the exchange page refreshes
            // user info.
            if (resultCode == 1113) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setSelectedState(1);
                }
            } else {
                refreshUserInfo();
            }
        } else if (requestCode == 1123) {
            if (resultCode == Activity.RESULT_OK) {
                refreshUserInfo();
            }
        } else if (requestCode == 1124) {
            refreshUserInfo();
        } else if (requestCode == 1125) {
            refreshUserInfo();
        } else if (requestCode == 1126) {
            //不管返回如何都要刷新
            refreshUserInfo();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement LoadingListener or attaching fails with a RuntimeException.
        // showLoading and dismissLoading can therefore rely on it while attached.
        if (context instanceof LoadingListener) {
            listener = (LoadingListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The enter hook is paired with onClickEventEnd. Every exit from this method, including
        // the fast-click return, calls both end hooks.
        MethodInfo.onClickEventEnter(v, UserFragment.class);
        switch (v.getId()) {
            case R.id.my_couponRL:
                // Login-layout visibility stands for the logged-out state, set by notLogin and
                // cleared by updateStudent. While it is visible, gated rows open login with code
                // 1110 instead of their own screen.
                if (loginLayout.getVisibility() == View.VISIBLE) {
                    startActivityForResult(LoginActivity.getStartIntent(getActivity()), 1110);
                } else {
                    startActivityForResult(CouponActivity.getStartIntent(getActivity(), "user_fragment"), 1115);
                }
                break;
            case R.id.my_orderRL:
                if (loginLayout.getVisibility() == View.VISIBLE) {
                    startActivityForResult(LoginActivity.getStartIntent(getActivity()), 1110);
                } else {
                    startActivityForResult(OrderActivity.getStartIntent(getActivity(), hasShippingAddress), 1125);
                }
                break;
            case R.id.user_info_card:
                // Repeated quick taps on the card are dropped, but the tracking hooks still close.
                if (AppUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                if (loginLayout.getVisibility() == View.VISIBLE) {
                    startActivityForResult(LoginActivity.getStartIntent(getActivity()), 1110);
                } else {
                    // When logged in but with the info layout hidden, the tap does nothing.
                    if (userInfoLayout.getVisibility() == View.VISIBLE) {
                        startActivityForResult(UserInfoModifyActivity.getStartIntent(getActivity()), 1122);
                    }
                }
                break;
            case R.id.my_settingRL:
                // Settings opens without the login check.
                startActivityForResult(SettingActivity.getStartIntent(getActivity()), 1125);
                break;
            case R.id.my_addressRL:
                if (loginLayout.getVisibility() == View.VISIBLE) {
                    startActivityForResult(LoginActivity.getStartIntent(getActivity()), 1110);
                } else {
                    startActivityForResult(AddressListActivity.getStartIntentForManager(getActivity()), 1126);
                }
                break;
            case R.id.my_coin_store_layout:
                if (loginLayout.getVisibility() == View.VISIBLE) {
                    startActivityForResult(LoginActivity.getStartIntent(getActivity()), 1110);
                } else {
                    openCoinStore();
                }
                break;
            case R.id.exchangeRL:
                if (loginLayout.getVisibility() == View.VISIBLE) {
                    startActivityForResult(LoginActivity.getStartIntent(getActivity()), 1110);
                } else {
                    // Uses the cached launch data when it already holds an exchange URL. Otherwise
                    // it asks the presenter to fetch with 1, the type value onLaunchLoaded checks
                    // before opening the exchange page.
                    AppLaunch appLaunch = YMApplication.getInstance().getLaunch();
                    if (null != appLaunch && appLaunch.getExchangeCode() != null && !TextUtils.isEmpty(appLaunch.getExchangeCode().getExchangeUrl())) {
                        openExchangeUrl(appLaunch);
                    } else {
                        if (null != presenter) {
                            presenter.fetchUserInfo(1);
                        }
                    }
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so login events arrive for the fragment's whole
        // life, including while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound student forces the next updateStudent to rebind the newly created
        // views instead of skipping them as unchanged.
        student = null;
        YMLog.debug("MONKEY_ABC", "UserFragment onDestroyView>>>>>>>>>");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void openLoginActivity() {
        startActivityForResult(LoginActivity.getStartIntent(getActivity()), 1110);
    }

    @Override
    public void updateStudent(StudentModel student) {
        // Every call is recorded here. A null student changes nothing else.
        latestStudent = student;
        if (null != student) {
            CouponModel giftCoupon = student.getNewUserGiftBag();
            // The expiry reminder takes priority over the new-user gift prompt. Either dialog
            // shows on every call where its flag holds, even when the data is otherwise unchanged.
            if (null != giftCoupon) {
                if (student.isNeedRemind()) {
                    showCouponDialog(getString(R.string.expiration_reminder), giftCoupon);
                } else if (student.isNeedShowNewUserGiftBag()) {
                    showCouponDialog(getString(R.string.gift_reminder), giftCoupon);
                }
            }

            if (student.isHasNoneAddressOrder()) {
                addressTipText.setVisibility(View.VISIBLE);
            } else {
                addressTipText.setVisibility(View.GONE);
            }
            // The layout switch and the address flag run before the duplicate check, so they apply
            // even when rebinding is skipped.
            hasShippingAddress = student.isHasShippingAddress();
            userInfoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            // The online flag is set before serializing, so a change in that flag alone counts as
            // different data.
            student.setIs_online(AppPreferences.getInstance().isOnline());

            // Compares the old and new students as Moshi JSON. Identical text returns early and
            // leaves the name, age, coins and avatar as they are. For example, two identical
            // fetches in a row bind the views only once.
            if (null != this.student) {
                JsonAdapter<StudentModel> studentJsonAdapter = new Moshi.Builder().build().adapter(StudentModel.class);
                String oldStudentString = studentJsonAdapter.toJson(this.student);
                String newStudentString = studentJsonAdapter.toJson(student);
                if (!TextUtils.isEmpty(oldStudentString) && oldStudentString.equals(newStudentString)) {
                    return;
                }
            }

            this.student = student;
            // An empty name or age keeps the previous text rather than clearing it.
            if (!TextUtils.isEmpty(student.getEnglishName())) {
                nameText.setText(student.getEnglishName());
            }
            if (!TextUtils.isEmpty(student.getAgeInfo())) {
                ageText.setText(student.getAgeInfo());
            }
            Log.e("xyz###", "updateStudent: " + student.getHeadImg());
            coinCountText.setText(student.getGoldCoinAmount() + "");
            ImageLoader.loadImage(this, student.getHeadImg(), R.mipmap.my_default, avatarView,
                    getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color.color_f1f1f1);
        }
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void onLaunchLoaded(AppLaunch launch, int type) {
        // Non-null launch data replaces the application's cached copy, which refreshCoinStore,
        // openCoinStore and the exchange tap read. With type 1 it also opens the exchange page, or
        // shows a toast when no data came back.
        if (null != launch) {
            YMApplication.getInstance().setLaunch(launch);
            if (type == 1) {
                openExchangeUrl(launch);
            }
        } else {
            if (type == 1) {
                Toast.makeText(getActivity(), R.string.exchange_url_empty, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openExchangeUrl(AppLaunch appLaunch) {
        // Checked again because onLaunchLoaded passes fresh data. Request code 20001 refreshes
        // user info on return unless the page answers 1113.
        if (null != appLaunch && appLaunch.getExchangeCode() != null && !TextUtils.isEmpty(appLaunch.getExchangeCode().getExchangeUrl())) {
            String exchangeUrl = appLaunch.getExchangeCode().getExchangeUrl();
            startActivityForResult(WebViewActivity.getStartIntent(getActivity(), exchangeUrl, ""), 20001);
            YMLog.info(TAG, "兑换码H5链接地址={}", exchangeUrl);
        } else {
            YMLog.warn(TAG, "兑换码H5链接为空");
        }
    }
}
