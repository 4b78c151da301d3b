/*
 * Routes app link URLs to screens by prefix matching. handleScheme first checks the login state
 * through a synchronous RxJava query and requiresLogin. A link that needs login while logged out
 * is saved under the otherAppSchemeUrl preference, and the login screen opens. Other links go to
 * course, coupon, order, address, timetable and web screens, some after a JSON payload is cut from
 * the URL and parsed. getTabIndex classifies home-tab links for callers, and separate helpers
 * detect and launch two external packages by scheme prefix.
 */
package com.evrirex.yummy.app.business.scheme;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.welvilio.common.gson.Gson;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.course.detail.experience.ExperienceActivity;
import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.study.course.CourseTableActivity;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivity;
import com.evrirex.yummy.app.business.user.address.AddressListActivity;
import com.evrirex.yummy.app.business.user.coupon.CouponActivity;
import com.evrirex.yummy.app.business.user.ordr.OrderActivity;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.AppLaunch;
import com.evrirex.yummy.app.model.SchemeClassDetail;
import com.evrirex.yummy.app.model.SchemeGoodsBean;
import com.evrirex.yummy.app.model.SchemeWebBean;
import com.evrirex.yummy.app.model.event.CourseExitEvent;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.util.UserSession;

import java.util.List;

import io.reactivex.Single;

import org.greenrobot.eventbus.EventBus;

public class SchemeUtils {

    public static int getTabIndex(String schemeUrl) {
        int itemIndex = -1;
        if (!TextUtils.isEmpty(schemeUrl)) {
            if (schemeUrl.startsWith("wangxiaoxhyy://native/home_page")) {
                itemIndex = 0;
            } else if (schemeUrl.startsWith("wangxiaoxhyy://native/study_page")) {
                itemIndex = 1;
            } else if (schemeUrl.startsWith("wangxiaoxhyy://native/drawbook_page")) {
                itemIndex = 2;
            } else if (schemeUrl.startsWith("wangxiaoxhyy://native/personal_page")) {
                itemIndex = 3;
            }
        }
        return itemIndex;
    }

    /**
     * True only for the seven prefixes listed. Tab, goods_detail and web links never need login
     * here, and class_detail needs it only with its ?json= suffix.
     */
    public static boolean requiresLogin(String schemeUrl) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return false;
        }

        boolean requires = false;
        if (schemeUrl.startsWith("wangxiaoxhyy://native/integral_shop")
                || schemeUrl.startsWith("wangxiaoxhyy://native/coupon_list")
                || schemeUrl.startsWith("wangxiaoxhyy://native/class_detail?json=")
                || schemeUrl.startsWith("wangxiaoxhyy://native/order_list")
                || schemeUrl.startsWith("wangxiaoxhyy://native/address_list")
                || schemeUrl.startsWith("wangxiaoxhyy://native/timetable")
                || schemeUrl.startsWith("wangxiaoxhyy://native/exchange")) {
            requires = true;
        }

        return requires;
    }

    /**
     * A fresh holder is used on each call, so the state is read from UserSession every time rather
     * than cached.
     */
    public static boolean isUserLoggedIn() {
        LoginStateHolder holder = new LoginStateHolder();
        return holder.queryLoginState();
    }

    /**
     * Launches the package tied to the link's scheme prefix, but only when it is installed; empty,
     * "null" or other links do nothing. The prefix-to-package pairs must stay the same as in
     * isSchemeAppInstalled.
     */
    public static void openSchemeForInstalledApp(Context context, String schemeUrl) {
        if(!isEmptyText(schemeUrl)){
            if(schemeUrl.startsWith("wangxiaoxhyw")){
                if(isAppInstalled(context,"com.garrora.imonkey.chinese")){
                    launchApp(context, "com.garrora.imonkey.chinese");
                }
            }else if(schemeUrl.startsWith("wangxiaoxhsw")){
                if(isAppInstalled(context,"com.garrora.imonkey.thought")){
                    launchApp(context, "com.garrora.imonkey.thought");
                }
            }
        }
    }

    /**
     * Opens the screen a link points to. A null context or an empty link returns at once. Only the
     * first matching prefix in the chain below runs, and a link matching none, such as a tab link,
     * does nothing.
     */
    public static void handleScheme(Context context, String schemeUrl) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(schemeUrl)) {
            return;
        }
        // A login-only link while logged out is saved in preferences and the login screen opens
        // instead; the link itself is not handled in this call.
        if (!SchemeUtils.isUserLoggedIn() && SchemeUtils.requiresLogin(schemeUrl)) {
            SchemeUtils.saveOtherAppSchemeUrl(schemeUrl);
            context.startActivity(LoginActivity.getStartIntent(context));
        } else {
            //商品详情
            if (schemeUrl.startsWith("wangxiaoxhyy://native/goods_detail?json=")) {
                YMLog.info("魔链测试-scheme", "start good detail");
                // 40 is the length of the goods_detail prefix, so the rest is the JSON payload.
                String jsonString = schemeUrl.substring(40);
                YMLog.info("魔链测试-scheme", "start good detail json = " + jsonString);
                SchemeGoodsBean goodsBean = null;
                String url = null;
                int class_type = -1;
                // url is read before course_type is parsed, so a payload with a url but a missing
                // or non-numeric course_type still opens the web page. A failed parse before that
                // point leaves url null and class_type -1, so nothing opens.
                try {
                    goodsBean = new Gson().fromJson(jsonString, SchemeGoodsBean.class);
                    url = goodsBean.getUrl();
                    class_type = Integer.parseInt(goodsBean.getCourse_type());
                } catch (Exception e) {
                    YMLog.info("魔链测试-scheme", "error = " + e.toString());
                }

                if (!TextUtils.isEmpty(url)) {
                    YMLog.info("魔链测试-scheme", "good detail");
                    Intent intent = WebViewActivity.getStartIntent(context, url, "", "", true);
                    // The flag lets this start work from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                else {
                    // Without a url, course_type 1 opens the experience screen, and any other
                    // non-negative value opens the system class screen; both receive that value.
                    if (class_type >= 0) {
                        if (class_type == 1) {
                            context.startActivity(ExperienceActivity.getStartIntent(context, class_type));
                        }
                        else {
                            context.startActivity(SystemClassActivity.getStartIntent(context, class_type));
                        }
                    }
                }
            }
            //优惠券列表
            else if (schemeUrl.startsWith("wangxiaoxhyy://native/coupon_list")) {
                context.startActivity(CouponActivity.getStartIntent(context, "user_fragment"));
            }
            //积分商城
            else if (schemeUrl.startsWith("wangxiaoxhyy://native/integral_shop")) {
                AppLaunch appLaunch = YMApplication.getInstance().getLaunch();
                // Nothing opens unless the launch config exists, the integral mall is enabled and
                // its URL is non-empty.
                if (appLaunch != null && appLaunch.getIntegralMall() != null && appLaunch.getIntegralMall().isIntegralMall()) {
                    String url = appLaunch.getIntegralMall().getIntegralMallUrl();
                    if(!TextUtils.isEmpty(url)) {
                        context.startActivity(WebViewActivity.getStartIntent(context, url, context.getString(R.string.my_gold_coin_store)));
                    }
                }
            }
            //课程详情页
            else if (schemeUrl.startsWith("wangxiaoxhyy://native/class_detail?json=")) {
                // This is the same 40-character cut as goods_detail, since the class_detail prefix
                // is also 40 characters long.
                String jsonString = schemeUrl.substring(40);
                YMLog.info("魔链测试-scheme", "start good detail json = " + jsonString);
                SchemeClassDetail classDetail = null;
                try {
                    classDetail = new Gson().fromJson(jsonString, SchemeClassDetail.class);
                    if (classDetail != null) {
                        // The exit broadcast and CourseExitEvent are both sent before the detail
                        // screen starts.
                        context.sendBroadcast(new Intent("com.evrirex.yummy.app.action_new_class_exit"));
                        EventBus.getDefault().post(new CourseExitEvent());
                        context.startActivity(CourseDetailActivity.getStartIntent(context, classDetail.getSchedule_reflid(), classDetail.getCourse_schedulelid(), ""));
                    }
                }
                catch (Exception e) {
                    // Malformed JSON is only logged, and no screen opens.
                    YMLog.info("魔链测试-scheme", "class detail error = " + e.toString());
                }
            }
            //订单列表
            else if (schemeUrl.startsWith("wangxiaoxhyy://native/order_list")) {
                context.startActivity(OrderActivity.getStartIntent(context, true));
            }
            //地址管理页面
            else if (schemeUrl.startsWith("wangxiaoxhyy://native/address_list")) {
                context.startActivity(AddressListActivity.getStartIntentForManager(context));
            }
            //webview
            else if (schemeUrl.startsWith("wangxiaoxhyy://web?json=")) {
                // 24 is the length of the web prefix, and the remainder is parsed as the page
                // JSON.
                String jsonString = schemeUrl.substring(24);
                YMLog.info("魔链测试-scheme", "start web json = " + jsonString);
                SchemeWebBean webBean = null;
                try {
                    webBean = new Gson().fromJson(jsonString, SchemeWebBean.class);
                    if (webBean != null) {
                        context.startActivity(WebViewActivity.getStartIntent(context, webBean.getUrl(), ""));
                    }
                }
                catch (Exception e) {
                    YMLog.info("魔链测试-scheme", "start web  error = " + e.toString());
                }
            }
            //课程表
            else if (schemeUrl.startsWith("wangxiaoxhyy://native/timetable")) {
                context.startActivity(CourseTableActivity.getStartIntent(context));
            }
            //兑换码
            else if (schemeUrl.startsWith("wangxiaoxhyy://native/exchange")) {
                AppLaunch appLaunch = YMApplication.getInstance().getLaunch();
                // Opens the exchange page only when the launch config has a non-empty exchange
                // URL; otherwise it just logs a warning.
                if (appLaunch != null && appLaunch.getExchangeCode() != null && !TextUtils.isEmpty(appLaunch.getExchangeCode().getExchangeUrl())) {
                    context.startActivity(WebViewActivity.getStartIntent(context, appLaunch.getExchangeCode().getExchangeUrl(), ""));
                    YMLog.warn("魔链测试-scheme","兑换码H5链接地址={}", appLaunch.getExchangeCode().getExchangeUrl());
                }
                else {
                    YMLog.warn("魔链测试-scheme","兑换码H5链接为空");
                }
            }
        }
    }

    /**
     * Stores the pending link under the otherAppSchemeUrl key shared with getOtherAppSchemeUrl and
     * clearOtherAppSchemeUrl; a later call overwrites it.
     */
    public static void saveOtherAppSchemeUrl(String otherAppSchemeUrl) {
        AppPreferences.getInstance().putString("otherAppSchemeUrl", otherAppSchemeUrl);
    }

    /**
     * 启动一个App
     */
    public static void launchApp(Context context, String packageNameFrom) {
        PackageInfo pi = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for an unknown package, which is caught
            // below and only printed.
            pi = packageManager.getPackageInfo(packageNameFrom, 0);

            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            // Lists the package's launcher activities; the first one returned is started through
            // an explicit component intent.
            List<ResolveInfo> apps = packageManager.queryIntentActivities(resolveIntent, 0);

            ResolveInfo ri = apps.iterator().next();
            if (ri != null) {
                String packageName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                ComponentName cn = new ComponentName(packageName, className);

                intent.setComponent(cn);
                // The extra carries the package name that was asked for.
                intent.putExtra("packageName", packageNameFrom);
                context.startActivity(intent);
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void clearOtherAppSchemeUrl() {
        // Blanks the entry rather than removing it, so getOtherAppSchemeUrl returns "" both after
        // a clear and before any save.
        AppPreferences.getInstance().putString("otherAppSchemeUrl", "");
    }


    /**
     * Treats null, "" and the literal text "null" as empty; whitespace is not trimmed, so " "
     * counts as text.
     */
    public static boolean isEmptyText(CharSequence str) {
        if (str == null || str.equals("") || str.equals("null")) {
            return true;
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageNameFrom) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info;
        try {
            // Installed means the lookup did not throw; a missing package is caught and reported
            // as false.
            info = packageManager.getPackageInfo(
                    packageNameFrom, 256);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
            e.printStackTrace();
        }
        return info != null;
    }

    public static String getOtherAppSchemeUrl() {
        return AppPreferences.getInstance().getString("otherAppSchemeUrl", "");
    }

    /**
     * Uses the same prefix-to-package pairs as openSchemeForInstalledApp and returns whether the
     * matching package is installed; empty, "null" or other links give false.
     */
    public static boolean isSchemeAppInstalled(Context context, String schemeUrl){
        if(!isEmptyText(schemeUrl)){
            if(schemeUrl.startsWith("wangxiaoxhyw")){
                return isAppInstalled(context, "com.garrora.imonkey.chinese");
            }else if(schemeUrl.startsWith("wangxiaoxhsw")){
                return isAppInstalled(context, "com.garrora.imonkey.thought");
            }
        }
        return false;
    }

    public static class LoginStateHolder {

        /**
         * Written by UserLoginCallback or LoginErrorCallback during queryLoginState, and false
         * until then.
         */
        boolean loggedIn = false;

        public boolean queryLoginState() {
            // Single.just delivers its value synchronously on subscribe, so one of the two
            // callbacks has already set loggedIn before the return below.
            Single.just(UserSession.getUser())
                    .subscribe(new UserLoginCallback(this),
                            new LoginErrorCallback(this));

            return loggedIn;
        }
    }
}
