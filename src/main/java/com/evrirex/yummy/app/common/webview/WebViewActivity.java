package com.evrirex.yummy.app.common.webview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.JSONObjectInstrumentation;
import com.welvilio.common.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.photo.SharePanelDialog;
import com.evrirex.yummy.app.business.scheme.SchemeUtils;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivity;
import com.evrirex.yummy.app.business.user.coupon.CouponActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.AddWeChatModel;
import com.evrirex.yummy.app.model.PayBean;
import com.evrirex.yummy.app.model.ShareBean;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.NetworkUtils;
import com.evrirex.yummy.app.util.ScreenUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.widget.BackTitle;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

@Instrumented
public class WebViewActivity extends MVPBaseActivity<ShareView, WebViewPresenter> implements ShareView {

    private final String TAG = "WebViewActivity";
    BackTitle titleBar;
    private LottieTipsView loadingView;
    private ImageView backImage;
    DWebView webView;
    /**
     * Read by resolveRedirectUrl after the synchronous user lookup and copied into url, so it
     * decides which page onCreate actually loads.
     */
    String redirectUrl;
    String url;
    // 分享面板
    private SharePanelDialog sharePopup;
    private IWXAPI wxApi;
    //WebView是否正在分享中
    private boolean sharing = false;
    private String platform;
    private NetworkMonitor networkCallback;
    ConnectivityManager connectivityManager;
    private ShareResultReceiver shareReceiver;
    /**
     * Set only by the banner overload of getStartIntent; when true, leaving through onBackPressed
     * sends the banner_detail_leave event with bannerId and the title.
     */
    boolean isBannerClick;
    private String bannerId;
    /**
     * Summed with awardCount in setResultWithAddNum; coinCount comes from the lesson intent and
     * awardCount from the hasSavedAward scheme.
     */
    private int coinCount = 0;
    private int awardCount = 0;
    /**
     * Boxed so onPageFinished can lock on it. It turns true after the first finished load, which
     * keeps load statistics to a single report.
     */
    Boolean pageLoaded = false;
    /**
     * Set just before loadUrl in onCreate; both success and failure reports measure their duration
     * from here.
     */
    long startLoadTime;
    long readStartTime;
    long readEndTime;
    private String title;
    /**
     * Reset to defaultFlag (1) at the start of every JS pay call, before the fast-click check.
     */
    int payState;
    private final int defaultFlag = 1;
    /**
     * Chooses how back and the title bar act: a detail page hands back to the H5 webBack handler
     * and shows a share icon, otherwise the WebView history is used and a close icon is shown.
     * WebClient.onReceivedError clears it.
     */
    boolean isDetail;
    /**
     * DSBridge reply handles kept past the bridge call: openCallback is completed in
     * onActivityResult for request 1004, and shareCallback is completed once by
     * ShareResultReceiver and then cleared.
     */
    wendu.dsbridge.CompletionHandler<String> payCallback;
    wendu.dsbridge.CompletionHandler<String> openCallback;
    wendu.dsbridge.CompletionHandler<String> shareCallback;
    String userToken;
    int selectedShareType = -1;
    int selectedShareChannel = -1;
    /**
     * Prefixes for navigation URLs that the page uses as commands; shouldOverrideUrlLoading tests
     * each with startsWith, and none is a prefix of another, so the order of the tests does not
     * change which one matches.
     */
    private static String copyTextScheme = "jsbridge://copyTextToClipboard";
    private static String jumpWechatScheme = "jsbridge://jumpToWechat";
    private static String savePhotoScheme = "jsbridge://savePhotoToAlbum";
    private static String shareWechatScheme = "jsbridge://shareToWechat";
    private static String hasSavedAwardScheme = "jsbridge://hasSavedAward";
    private static String shareImageWechatScheme = "jsbridge://shareImageToWechatWithBase64String";
    private static String userTokenScheme = "jsbridge://getUserToken";
    private static String setNativeGoBackScheme = "jsbridge://setNativeControlGoBack";
    /**
     * Lesson context passed in by the lesson overload of getStartIntent; moduleRefLid,
     * scheduleRefLid and classModuleType go with the class-entry success report in onPageFinished.
     */
    String lessonType;
    int classModuleType;
    String scheduleRefLid;
    String moduleRefLid;

    /**
     * Intent for a banner detail page; the banner flag and id drive the leave statistics sent from
     * onBackPressed.
     */
    public static Intent getStartIntent(Context context, String url, String title, boolean isBannerClick, String bannerId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isBannerClick", isBannerClick);
        intent.putExtra("banner_id", bannerId);
        return intent;
    }

    /**
     * Intent for a detail page; isDetail switches back handling to the H5 webBack handler and sets
     * up the share button instead of close.
     */
    public static Intent getStartIntent(Context context, String url, String title, String lessonType, boolean isDetail) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isDetail", isDetail);
        intent.putExtra("lessonType", lessonType);
        return intent;
    }

    /**
     * Plain intent with url and title only; every flag takes its default in onCreate (isDetail
     * false, classModuleType 5, coinCount 0).
     */
    public static Intent getStartIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Lesson-entry intent with no title extra. isLessonEnter makes onCreate pass the course ids to
     * the presenter and request share data, and coinCount feeds the addNum result.
     */
    public static Intent getStartIntent(Context context, String url, int coinCount, String scheduleRefLid,
                                        String moduleRefLid, int classModuleType) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isLessonEnter", true);
        intent.putExtra("coinCount", coinCount);
        intent.putExtra("scheduleRefLid", scheduleRefLid);
        intent.putExtra("moduleRefLid", moduleRefLid);
        intent.putExtra("classModuleType", classModuleType);
        return intent;
    }

    @Override
    protected WebViewPresenter createPresenter() {
        return new WebViewPresenter();
    }

    /**
     * 获取版本号名称
     *
     * @param context 上下文
     */
    public static String getVersionName(Context context) {
        // Looks up this app's own package; gives null when the package cannot be found.
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YMLog.debug(TAG, "onActivityResult execute requestCode:{}", requestCode);
        // 1004 comes from a class-detail open and completes the stored open handler with no value;
        // 1000 comes from the login screen and loads the user again so the new token can go back
        // to the page. Other request codes are ignored.
        if (requestCode == 1004) {
            openCallback.complete();
        } else if (requestCode == 1000) {
            // Filled by UserTokenSuccessConsumer or UserTokenErrorConsumer after the user is read
            // on the io scheduler; both run on the main thread.
            final JSONObject object = new JSONObject();
            io.reactivex.Single.just(UserSession.getUser())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new UserTokenSuccessConsumer(this, object), new UserTokenErrorConsumer(this, object));
        }
    }

    public static boolean isAliPayInstalled(Context context) {
        // Tests whether any installed activity resolves an ACTION_VIEW for this scheme URI, which
        // avoids listing packages.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean flag = componentName != null;//存在手机里
        return flag;
    }

    /**
     * 判断微信是否是安装的
     *
     * @param context
     * @return true为安装，false为没有安装
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        // Walks the installed package list and returns true on the first exact package-name match;
        // a null list counts as not installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The addNum result is set before super finishes the activity, so the caller receives it;
        // the banner statistic is sent afterwards.
        setResultWithAddNum();
        super.onBackPressed();
        if (isBannerClick) {
            statisticsBannerDeatialLeave();
        }
    }

    @Override
    public void onClickBackEvent(View view) {
        // The title bar back button takes the same path as the hardware back key without the
        // h5GoBack check: detail handler, then history, then close.
        goBack2();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the url is resolved first, then the lesson presenter, the host check, the
        // WebView settings, the bridges and the load, and the clients and title listeners come
        // last.
        ActivityInfo.startTraceActivity(WebViewActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.evrirex.monkeyabc.app.R.layout.activity_webview);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        // Replaces url with redirectUrl, so from here on every use of url refers to the resolved
        // value and not the raw extra.
        resolveRedirectUrl(url);

        isBannerClick = intent.getBooleanExtra("isBannerClick", false);
        bannerId = intent.getStringExtra("banner_id");
        isDetail = intent.getBooleanExtra("isDetail", false);
        //是否从课程进入
        boolean isLessonEnter = intent.getBooleanExtra("isLessonEnter", false);
        scheduleRefLid = intent.getStringExtra("scheduleRefLid");
        moduleRefLid = intent.getStringExtra("moduleRefLid");
        // 5 is the class module type used when the intent does not carry one.
        classModuleType = intent.getIntExtra("classModuleType", 5);
        coinCount = intent.getIntExtra("coinCount", 0);

        lessonType = intent.getStringExtra("lessonType");
        // Course info and the share request are only set up for lesson entries; the presenter gets
        // the same ids that are later reported in onPageFinished.
        if (isLessonEnter && presenter != null) {
            presenter.setCourseInfo(isLessonEnter, scheduleRefLid, moduleRefLid);
            presenter.handleShareRequest(scheduleRefLid, moduleRefLid);
        }
        platform = "android";
        YMLog.debug(TAG, "加载的页面url={}", url);
        // Runs on the resolved url and only sends a statistics event; loading does not depend on
        // it.
        checkYamiUrl();

        titleBar = (BackTitle) findViewById(com.evrirex.monkeyabc.app.R.id.titleRL);
        backImage = (ImageView) findViewById(com.evrirex.monkeyabc.app.R.id.backimg);

        titleBar.setTitle(title);
        loadingView = (LottieTipsView) findViewById(com.evrirex.monkeyabc.app.R.id.lottie_layer);
        webView = (DWebView) findViewById(com.evrirex.monkeyabc.app.R.id.dWebview);
        // The extension is non-null only when the X5 core is loaded; then the lite video window is
        // turned off through setVideoParams.
        if (webView.getX5WebViewExtension() != null) {
            YMLog.debug(TAG, "x5loadSuccess!!!");
            Bundle data = new Bundle();
            data.putBoolean("supportLiteWnd", false);
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        } else {
            YMLog.debug(TAG, "x5loadError!!!");
        }

        if (webView.getSettings() != null) {
            webView.getSettings().setCacheMode(-1);
            // Cache and database storage are kept under the app's private "cache" and "db"
            // directories, together with DOM storage and file access.
            String cacheDirPath = getDir("cache", Context.MODE_PRIVATE).getPath();
            YMLog.debug(TAG, "cacheDirPath:{}", cacheDirPath);
            webView.getSettings().setAppCachePath(cacheDirPath);
            //设置是否支持缓存
            webView.getSettings().setAppCacheEnabled(true);
            //设置支持文件流
            webView.getSettings().setAllowFileAccess(true);
            //支持DOM
            webView.getSettings().setDomStorageEnabled(true);
            //启用数据库
            webView.getSettings().setDatabaseEnabled(true);
            //设置dom本地存储数据库地址
            String dbPath = getDir("db", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setDatabasePath(dbPath);

            webView.getSettings().setJavaScriptEnabled(true);
            //设置滚动条样式
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            //支持缩放
            webView.getSettings().setBuiltInZoomControls(true);
            //没有启用密码
            webView.getSettings().setSavePassword(false);
            // The app marker and version are appended to the engine's own user agent so pages can
            // detect they are inside this app.
            String uaOld = webView.getSettings().getUserAgentString();
            String ua = uaOld + "/monkey_english/app_version_1.16.0.1";
            webView.getSettings().setUserAgentString(ua);
            YMLog.info(TAG, "uaNew:>>>" + webView.getSettings().getUserAgentString());
        }

        //监听网络变化
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // An empty NetworkRequest matches any network; the callback keeps networkType current for
        // getNetworkStatus and is unregistered in onDestroy.
        NetworkRequest request = new NetworkRequest.Builder().build();
        networkCallback = new NetworkMonitor();
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }

        // 设置混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(2);
        }
        //设置字体不受系统字体大小影响
        webView.getSettings().setTextZoom(100);
        // Set after the SDK-gated mode 2 call, so the mode left in effect is 0; the second gated
        // call sets the same value again.
        webView.getSettings().setMixedContentMode(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(0);
        }

        // JsBridge2 is registered in DSBridge's default namespace, so the page calls its methods
        // by bare name; ButtonJsInterface is exposed under the name its toString returns,
        // "button".
        final JsBridge2 mJsBridge2 = new JsBridge2();
        webView.addJavascriptObject(mJsBridge2, null);
        ButtonJsInterface jsInterface = new ButtonJsInterface();
        webView.addJavascriptInterface(jsInterface, jsInterface.toString());
        // An empty resolved url closes the activity straight away and nothing loads.
        if (!TextUtils.isEmpty(url)) {
            startLoadTime = System.currentTimeMillis();
            webView.loadUrl(url);
            YMLog.debug(TAG, "加载的页面url={}", url);
        } else {
            finish();
        }
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ProgressChromeClient(this));
        setupTitleListeners();
        ActivityInfo.endTraceActivity(WebViewActivity.class.getName());
    }


    @Override
    public void onDestroy() {

        // Releases the network callback and the share receiver before the WebView; the WebView is
        // blanked and its cache cleared before destroy, and any failure is only logged so
        // super.onDestroy still runs.
        YMLog.debug(TAG, "onDestroy execute!!!");
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        if (shareReceiver != null) {
            unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
        try {
            if (webView != null) {
                webView.clearCache(true);
                webView.loadUrl("about:blank");
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            YMLog.info(TAG, "error = " + e.toString());
            YMLog.error(TAG, e, "onDestroy");
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: pages whose url carries h5GoBack=1 get their own
        // goBack() JS function, all others go through goBack2.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (url != null && url.contains("h5GoBack=1")) {
                webView.loadUrl("javascript:goBack()");
                return true;
            }
            goBack2();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param imagePath 需要保存的图片路径
     */
    @Override
    public void onPhotoSave(String imagePath) {
        // Adds an existing file to the media store and broadcasts a scan for it so the gallery
        // sees it; a missing file only shows the failure toast.
        File file = new File(imagePath);
        if(file.exists()){
            try {
                MediaStore.Images.Media.insertImage(
                        getContentResolver(),
                        file.getAbsolutePath(),
                        file.getName(),
                        null
                );
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            Uri uri = Uri.fromFile(file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            showToast("图片已保存到相册");

        } else {
            showToast("保存图片失败");
        }
    }

    @Override
    public void onPicDownLoadFailed() {
        // Clears the share lock so a failed image download doesn't block later shares.
        sharing = false;
    }

    @Override
    public void onPicDownLoadSuccess(SendMessageToWX.Req req) {
        // The request goes to WeChat first and the lock is cleared afterwards.
        onSharedSuccess(req);
        sharing = false;
    }

    @Override
    public void onSharedSuccess(SendMessageToWX.Req req) {
        // Does nothing until initWxApi has created wxApi, and ignores a null request.
        if (req != null && wxApi != null) {
            wxApi.sendReq(req);
        }
    }

    /**
     * 返回：详情页交给H5处理，否则网页后退或关闭页面
     */
    private void goBack2() {
        // When nothing is left in history the addNum result is set before finish; the
        // reading-guide duration is tracked only for the page with that exact title.
        YMLog.debug(TAG, "back method execute!!! isDetail:{}", isDetail);
        if (webView != null) {
            if (isDetail) {
                webView.callHandler("webBack", new WebBackCallback(this));
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                setResultWithAddNum();
                finish();
                if ("阅读指导".equals(title)) {
                    statisticsReadGuidePageLeave();
                }
            }
        }
    }

    /**
     * Exposed to the page as "button"; its one bridge method accepts the call and does nothing.
     */
    class ButtonJsInterface {
        @JavascriptInterface
        public void startUgcPlayAct(String videoId, int handVersion) {

        }

        @JavascriptInterface
        @Override
        public String toString() {
            // Also supplies the JS name given to addJavascriptInterface in onCreate.
            return "button";
        }
    }

    /**
     * js事件
     */
    @Instrumented
    class JsBridge2 {
        /**
         * 所属页面,供同包的任务和回调访问
         */
        final WebViewActivity activity = WebViewActivity.this;

        /**
         * Built only in onCreate; the activity field lets the helper tasks reach the page state.
         */
        private JsBridge2() {}

        @JavascriptInterface
        public void open(Object msg, final wendu.dsbridge.CompletionHandler<String> handler) {
            // GetUrlTask is queued on the UI thread first; the routing below goes on in the bridge
            // thread at the same time.
            runOnUiThread(new GetUrlTask(this));
            // DSBridge hands over the argument as a JSONObject; a missing url key throws
            // JSONException, which is logged, and nothing opens.
            JSONObject jsonObject = (JSONObject) msg;
            try {
                final String url = jsonObject.getString("url");
                YMLog.warn("web", url);
                // Saved before routing so that onActivityResult can finish this call once the
                // class detail screen returns.
                openCallback = handler;
                if (!TextUtils.isEmpty(url)) {
                    Intent intent;
                    if (url.contains("imk://native/login")) {
                        intent = LoginActivity.getStartIntent(getBaseContext());
                        startActivityForResult(intent, 1000);
                    } else if (url.contains("imk://native/class_detail")) {
                        String[] ary = url.split("json=");
                        if (ary.length > 1) {
                            String json = ary[1];
                            JSONObject object = new JSONObject(json);
                            String scheduleReflid = object.get("schedule_reflid") + "";
                            String courseSchedulelid = object.get("course_schedulelid") + "";

                            intent = CourseDetailActivity.getStartIntent(WebViewActivity.this,
                                    scheduleReflid, courseSchedulelid, "");
                            startActivityForResult(intent, 1004);
                        }
                    } else if (url.contains("imk://native/coupon_list")) {
                        intent = CouponActivity.getStartIntent(WebViewActivity.this, "web_activity");
                        startActivityForResult(intent, 1115);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void closeWebView(Object msg, final wendu.dsbridge.CompletionHandler<String> handler) {
            // Only finishes the activity; the result set earlier, if any, is what the caller
            // receives.
            WebViewActivity.this.runOnUiThread(() -> WebViewActivity.this.finish());
        }

        @JavascriptInterface()
        public void pay(Object msg, wendu.dsbridge.CompletionHandler<String> handler) {
            Log.d("wechatPayLog---", "h5支付协议微信支付开始");
            payState = defaultFlag;
            // A fast repeat tap returns here without replying to the page.
            if (AppUtils.isFastClick()) {
                return;
            }
            JSONObject jsonObject = (JSONObject) msg;
            // Serializes the message to JSON text, through the instrumentation helper when it is a
            // JSONObject, so Gson can map it onto PayBean.
            String jsonString = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject);
            payCallback = handler;
            Log.d("wechatPayLog---", jsonString);
            // A null bean returns with no reply; otherwise PayClickTask gets the bean and the
            // handler and goes on with payment on the UI thread.
            PayBean payBean = new Gson().fromJson(jsonString, PayBean.class);
            if (payBean == null) {
                return;
            }
            runOnUiThread(new PayClickTask(this, payBean, handler));
        }

        @JavascriptInterface
        public void share(final Object msg, final wendu.dsbridge.CompletionHandler<String> handler) {
            // All share work runs in ShareDataTask on the UI thread with the raw message and the
            // handler.
            runOnUiThread(new ShareDataTask(this, msg, handler));

        }

        @JavascriptInterface
        public void isInstallApp(Object msg, wendu.dsbridge.CompletionHandler<String> handler) {
            try {
                // Replies "yes" or "no" when the page passes a scheme string; a non-string
                // argument or any other exception is logged and the page gets no reply.
                String data = (String) msg;
                YMLog.info(TAG, "isInstallApp:" + data);
                String result = SchemeUtils.isSchemeAppInstalled(getApplicationContext(), data) ? "yes" : "no";
                YMLog.info(TAG, "isInstallApp 返回值：" + result);
                handler.complete(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openApp(Object msg) {
            try {
                // One-way call with no reply; it opens the app for the given scheme, and any
                // failure is only logged.
                String data = (String) msg;
                YMLog.info(TAG, "openApp:" + data);
                SchemeUtils.openSchemeForInstalledApp(getApplicationContext(), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getUserInfo(final Object msg, final wendu.dsbridge.CompletionHandler<String> handler) {
            // The user is read on the io scheduler; UserTokenConsumer or TokenErrorConsumer fills
            // jsonObject and completes the handler on the main thread.
            final JSONObject jsonObject = new JSONObject();
            io.reactivex.Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new UserTokenConsumer(this, jsonObject, handler), new TokenErrorConsumer(this, jsonObject, handler));
        }

        @JavascriptInterface
        public void addWechat(Object msg, wendu.dsbridge.CompletionHandler<String> handler) {
            // Copies the wx field to the clipboard under the app name label, then opens WeChat so
            // the user can paste it.
            JSONObject jsonObject = (JSONObject) msg;
            String jsonString = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject);
            AddWeChatModel wechatBean = new Gson().fromJson(jsonString, AddWeChatModel.class);
            if (wechatBean != null) {
                // 将wx保存到系统粘切板 再跳转微信
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText(getResources().getString(com.evrirex.monkeyabc.app.R.string.app_name), wechatBean.getWx()));
                // initWxApi has to come first because openWechat calls wxApi without a null check.
                initWxApi();
                openWechat();
            }
        }

        @JavascriptInterface
        public void payType(Object msg, wendu.dsbridge.CompletionHandler<String> handler) {
            // Replies with JSON such as {"wxinstall":"1","aliinstall":"0"}, using "1" for
            // installed and "0" for not installed.
            JSONObject jsStr = new JSONObject();
            try {
                jsStr.put("wxinstall",
                        isWeixinAvilible(WebViewActivity.this) ? "1" : "0");
                jsStr.put("aliinstall",
                        isAliPayInstalled(WebViewActivity.this) ? "1" : "0");
                handler.complete(JSONObjectInstrumentation.toString(jsStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void controlNavigationBar(Object msg, wendu.dsbridge.CompletionHandler<String> handler) {
            JSONObject jsonObject = (JSONObject) msg;
            try {
                YMLog.info(TAG, "controlNavigationBar start ");
                // Both keys are required: a missing isShowShare throws before isShowClose is read.
                // Values other than "1" and "0" leave the icon as it is.
                String isShowShare = jsonObject.getString("isShowShare");
                YMLog.info(TAG, "controlNavigationBar start isShowShare = " + isShowShare);
                if ("1".equals(isShowShare)) {
                    showShareNavigation(true);
                } else if ("0".equals(isShowShare)) {
                    showShareNavigation(false);
                }
                String isShowClose = jsonObject.getString("isShowClose");
                YMLog.info(TAG, "controlNavigationBar start isShowClose = " + isShowClose);
                if ("1".equals(isShowClose)) {
                    showCloseNavigation(true);
                } else if ("0".equals(isShowClose)) {
                    showCloseNavigation(false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                YMLog.info(TAG, "controlNavigationBar error = " + e.toString());
            }
        }

        @JavascriptInterface
        public void getNetworkStatus(Object msg, wendu.dsbridge.CompletionHandler<String> handler) {
            // Replies at once with the last value NetworkMonitor stored, then runs BackRunnable on
            // the UI thread.
            handler.complete(networkType);
            YMLog.info(TAG, "getNetworkStatus");
            runOnUiThread(new BackRunnable(this));
        }

    }

    /**
     * "-1" until the network callback reports anything, "2" for validated Wi-Fi, "1" for any other
     * validated transport, "0" after a network is lost.
     */
    String networkType = "-1";

    private void showShareNavigation(final boolean showNavigation) {
        // Bridge calls arrive off the UI thread, so the title bar change is posted to it.
        runOnUiThread(new ShareImageVisibleTask(this, showNavigation));
    }

    private void showCloseNavigation(final boolean showNavigation) {
        runOnUiThread(new CloseImageVisibleTask(this, showNavigation));
    }

    /**
     * Runs on ConnectivityManager's callback thread and only writes networkType, which
     * getNetworkStatus reads.
     */
    public class NetworkMonitor extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            Log.e("NetworkCallbackImpl", "网络连接了");
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Only validated networks change the type, so a network that is connected but not
            // validated leaves the previous value.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Log.e("NetworkCallbackImpl", "wifi网络已连接");
                    networkType = "2";
                } else {
                    Log.e("NetworkCallbackImpl", "移动网络已连接");
                    networkType = "1";
                }
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            Log.e("NetworkCallbackImpl", "网络断开了");
            // Any lost network sets "0", even if another network is still up.
            networkType = "0";
        }
    }

    class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        /**
         * 所有除被拦截的http请求都会在这里显示
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failure is reported only before the first finished load, with the time since
            // startLoadTime; when error is null the code and message stay empty.
            if (!pageLoaded) {
                String errCode = "";
                String errMsg = "";
                long endLoadTime = System.currentTimeMillis();
                if (error != null) {
                    errCode = error.getErrorCode() + "";
                    errMsg = error.getDescription().toString();
                }
                StatisticsUtil.reportH5Load(false, endLoadTime - startLoadTime, errCode, errMsg, WebViewActivity.this.url, isDetail);
            }
            // Cleared on every resource error, so from then on back uses WebView history and
            // ShareResultReceiver calls onShareFinished on the page.
            isDetail = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            YMLog.warn("TAG", url);
            view.getHitTestResult();
            if (url.startsWith(WebViewActivity.copyTextScheme)) {
                YMLog.verbose(TAG, "复制老师微信>>>url={}", url);
                // 将wx保存到系统粘切板
                copyWechatNumber(url);
            } else if (url.startsWith(WebViewActivity.jumpWechatScheme)) {
                YMLog.verbose(TAG, "跳转微信>>>url={}", url);
                initWxApi();
                openWechat();
            } else if (url.startsWith(WebViewActivity.savePhotoScheme)) {
                savePhoto(url);
            } else if (url.startsWith(WebViewActivity.shareWechatScheme)) {
                initWxApi();
                if (!AppUtils.isFastClick()) {
                    shareWechat(url);
                }
            } else if (url.startsWith(WebViewActivity.hasSavedAwardScheme)) {
                updateAwardCount(url);
            } else if (url.startsWith(WebViewActivity.shareImageWechatScheme)) {
                initWxApi();
                if (!AppUtils.isFastClick()) {
                    //加载图片后分享
                    shareBase64Wechat(url);
                }
            } else if (url.startsWith(WebViewActivity.userTokenScheme)) {
                loadUserToken();
            } else if (url.startsWith(WebViewActivity.setNativeGoBackScheme)) {
                if (titleBar != null) {
                    titleBar.setCloseImageVisible(true);
                }
            } else if (url.contains("a.app.qq.com")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("http") && (url.endsWith(".apk") || url.contains(".apk?"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                // Anything not matched above gets the default handling from the base client.
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            YMLog.debug(TAG, "加载成功,url:{}", url);
            super.onPageFinished(webView, url);
            // Double-checked under a lock so only the first finish sends the load and class-entry
            // reports; later navigations inside the page report nothing.
            if (!pageLoaded) {
                synchronized (pageLoaded) {
                    if (!pageLoaded) {
                        pageLoaded = true;
                        long endLoadTime = System.currentTimeMillis();
                        StatisticsUtil.reportH5Load(true, endLoadTime - startLoadTime, "", "", url, isDetail);
                        ClassManager.getInstance().reportEnterClassSuccess(classModuleType, moduleRefLid, scheduleRefLid, url, true);
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            YMLog.debug(TAG, "加载失败i:{},s:{},s1:{}", i, s, s1);
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }
    }


    /**
     * 复制老师微信
     *
     * @param url
     */
    private void copyWechatNumber(String url) {
        // The text query parameter goes to copyText, which handles a missing or empty value.
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String text = uri.getQueryParameter("text");
            copyText(text);
        } else {
            showToast("复制微信号失败");
        }
    }


    /**
     * 跳转微信
     */
    private void openWechat() {
        // Requires wxApi to exist; callers run initWxApi first.
        if (!wxApi.isWXAppInstalled()) {
            showToast(getResources().getString(com.evrirex.monkeyabc.app.R.string.no_install_weixin));
        } else {
            wxApi.openWXApp();
        }
    }

    private void savePhoto(String url) {
        Uri uri = Uri.parse(url);
        if (uri != null) {
            // An empty photoUrl shows a toast; otherwise saving waits on the storage permission
            // request.
            String photoUrl = uri.getQueryParameter("photoUrl");
            if (!TextUtils.isEmpty(photoUrl)) {
                //保存图片的权限
                requestStoragePermission(photoUrl);
            } else {
                showToast("图片地址为空");
            }
        } else {
            showToast("获取图片地址失败");
        }

    }
    /**
     * 解析分享参数并分享到微信
     *
     * @param url
     */
    private void shareWechat(String url) {
        // Sharing goes ahead when wxApi is still null, because the install check only runs on an
        // existing API.
        if (wxApi != null && !wxApi.isWXAppInstalled()) {
            showToast(getResources().getString(com.evrirex.monkeyabc.app.R.string.no_install_weixin));
            return;
        }
        // The lock is taken before parsing and released only by the presenter's download
        // callbacks.
        if (sharing) {
            return;
        }
        sharing = true;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            int shareType = 1;
            try {
                shareType = Integer.parseInt(uri.getQueryParameter("shareType"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title = uri.getQueryParameter("title");
            String desc = uri.getQueryParameter("desc");
            String link = uri.getQueryParameter("link");
            String thumbnail = uri.getQueryParameter("thumbnail");
            shareToPlatform(shareType, title, desc, link, thumbnail);
        } else {
            showToast("解析地址失败");
        }
    }

    private void shareBase64Wechat(String url) {
        YMLog.debug(TAG, "goToSharedBase64,url={}", url);
        if (wxApi != null && !wxApi.isWXAppInstalled()) {
            showToast(getResources().getString(com.evrirex.monkeyabc.app.R.string.no_install_weixin));
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            int shareType;
            try {
                // requireNonNull turns a missing parameter into an exception, so both a missing
                // and a bad value fall back to 1. This path does not use the sharing lock.
                shareType = Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("shareType")));
            } catch (Exception e) {
                shareType = 1;
                e.printStackTrace();
            }
            //加载图片后显示对话框
            if (presenter != null) {
                YMLog.debug(TAG, "shareBase64,shareType={},uri={}", shareType, uri);
                // The presenter gets the whole URI, so it reads the image data from the URI's own
                // parameters.
                presenter.saveImageFromUri(shareType, uri);
            }
        } else {
            showToast("解析地址失败");
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 将微信号存放到剪切板
     *
     * @param content
     */
    private void copyText(String content) {
        // The toast comes before the clipboard write, and the clip label is the app name.
        if (TextUtils.isEmpty(content)) {
            showToast("复制内容为空");
            return;
        }

        showToast("复制成功");
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(getResources().getString(com.evrirex.monkeyabc.app.R.string.app_name), content));
    }

    /**
     * 显示分享面板
     */
    void showShareDialog(ShareBean shareBean) {
        YMLog.debug(TAG, "showShareDialog run ,bean:{}", shareBean);
        if (shareBean == null) {
            return;
        }
        // One dialog is created lazily and reused; the listener is set again on each call so a
        // choice uses the latest shareBean.
        if (sharePopup == null) {
            sharePopup = new SharePanelDialog(this);
        }
        sharePopup.setListener(new SharePanelDialog.ShareChoiceListener() {

            @Override
            public void onShareChoice(int platform) {
                // The page hears about the chosen platform before the share starts.
                notifyJsShareType(platform);
                goToShareTwo(shareBean, platform);

            }

        });
        // The dialog is not shown while the activity is finishing; the exposure event is sent only
        // when source is "1".
        if (!isFinishing()) {
            sharePopup.show();
            if (String.valueOf(1).equals(shareBean.source)) {
                statisticsShare("分享页面_曝光", "share_detail_expose");
            }
        }
    }

    /**
     * banner详情页离开埋点
     */
    public void statisticsBannerDeatialLeave() {
        // A failed put is logged and the event is still sent with whatever fields got in.
        JSONObject data = new JSONObject();
        try {
            data.put("banner_id", bannerId);
            data.put("banner_info", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtil.trackEvent("banner_detail_leave", data);
    }

    /**
     * 阅读指导页面的停留时长
     */
    public void statisticsReadGuidePageLeave() {
        readEndTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            // Whole seconds by integer division; for example 125400 ms becomes 125.
            data.put("event_duration", (readEndTime - readStartTime) / 1000);
            StatisticsUtil.trackEvent("read_guide_page_leave", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void statisticsShare(final String shareTypeName, final String eventName) {
        final JSONObject data = new JSONObject();
        // The user is read on the io scheduler and the consumers build and send the event on the
        // main thread, with or without a user.
        io.reactivex.Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ActionEventSuccessConsumer(this, data, shareTypeName, eventName),
                        new ActionEventErrorConsumer(this, data, shareTypeName, eventName));
    }

    public void statisticsShareClick(final String shareTypeName, final String eventName, final int resultType) {
        final JSONObject data = new JSONObject();
        // Same as statisticsShare, with resultType also passed to both consumers.
        io.reactivex.Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ShareEventSuccessConsumer(this, data, resultType, shareTypeName, eventName),
                        new ShareEventErrorConsumer(this, data, resultType, shareTypeName, eventName));
    }

    /**
     * 注册微信
     */
    final void initWxApi() {
        // Both parts are created lazily and only once; the receiver stays registered until
        // onDestroy unregisters it.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        if (shareReceiver == null) {
            shareReceiver = new ShareResultReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evrirex.yummy.app.ACTION_SHARE_SUCCESS");
            filter.addAction("com.evrirex.yummy.app.ACTION_SHARE_FAILED");
            // The share results are this app's own broadcasts; Android 14 needs the export flag
            // for them.
            androidx.core.content.ContextCompat.registerReceiver(this, shareReceiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    final void setResultWithAddNum() {
        Intent intent = new Intent();
        // For example, coinCount 3 from the lesson intent and awardCount 2 from hasSavedAward give
        // addNum 5; calling it again replaces the earlier result.
        intent.putExtra("addNum", coinCount + awardCount);
        setResult(RESULT_OK, intent);
    }

    /**
     * 显示非WiFi流量提示
     */
    final void showMobileDataToast() {
        // 暂无网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // No toast when there is no network or when Wi-Fi is connected; the top offset is a
            // quarter of the screen height, for example 500 px on a 2000 px screen.
            return;
        }
        // wifi
        if (NetworkUtils.isWifiConnected(this)) {
            return;
        }
        int height = ScreenUtil.getScreenHeight(this);
        Toast toast = Toast.makeText(this, "您正在使用非 WiFi网络播放，请注意流量消耗", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, height / 4);
        toast.show();
    }

    private void setupTitleListeners() {
        // Depends on isDetail from the intent, so it has to run after onCreate has read the
        // extras.
        if (!isDetail) {
            titleBar.setCloseImageOnclickListen(new CloseClickListener(this));
        } else {
            titleBar.setShareImageOnclickListen(new ShareInfoClickListener(this));
        }
    }

    private class ShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            YMLog.debug(TAG, "分享结果运行线程:{}", Thread.currentThread().getName());
            // Completes a pending DSBridge share handler with "1" or "0" and clears it so it
            // replies once; without a handler, only non-detail pages get window.onShareFinished
            // called with 0 for success or 1 for failure.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("com.evrirex.yummy.app.ACTION_SHARE_SUCCESS")) {
                YMLog.warn(TAG, "share = 分享成功,shareHandler == null:{}", shareCallback == null);
                if (shareCallback != null) {
                    shareCallback.complete("1");
                    shareCallback = null;
                } else if (!isDetail) {
                    webView.loadUrl("javascript:window.onShareFinished(0,\"0\")");
                }
            } else if (intent.getAction().equals("com.evrirex.yummy.app.ACTION_SHARE_FAILED")) {
                Log.e(TAG, "share = 分享失败");
                if (shareCallback != null) {
                    shareCallback.complete("0");
                    shareCallback = null;
                } else if (!isDetail) {
                    webView.loadUrl("javascript:window.onShareFinished(1,\"分享失败\")");
                }
            }
        }
    }

    /**
     * @param platform     分享类型
     * @param title        标题
     * @param desc         描述
     * @param url          链接
     * @param thumbnailUrl 缩略图地址
     */
    private void shareToPlatform(int platform, String title, String desc, String url, String thumbnailUrl) {
        // Without a presenter nothing happens, and the sharing lock set by the caller is not
        // released here.
        if (presenter != null)
            presenter.loadShareData(platform, title, desc, url, thumbnailUrl);
    }

    private void goToShareTwo(ShareBean shareBean, int shareType) {
        if (shareBean == null) {
            YMLog.info(TAG, "goToShareTwo shareBean is null");
            return;
        }
        YMLog.debug(TAG, "goToShareTwo run,shareType:{},shareBean:{}", shareType, shareBean);
        if (wxApi != null && !wxApi.isWXAppInstalled()) {
            showToast(getResources().getString(com.evrirex.monkeyabc.app.R.string.no_install_weixin));
            return;
        }
        if (shareBean == null) {
            return;
        }
        // "0" shares a link under the sharing lock, "1" shares a picture through the presenter,
        // and any other showType does nothing.
        switch (shareBean.showType) {
            case "0":
                //链接
                if (sharing) {
                    return;
                }
                sharing = true;
                shareToPlatform(shareType, shareBean.title, shareBean.desc, shareBean.url, shareBean.linkImg);
                break;
            case "1":
                goToSharePicture(shareType, shareBean);
                break;
        }
    }

    private void goToSharePicture(int shareType, ShareBean shareBean) {
        YMLog.debug(TAG, "goToSharePicture run,shareType:{},shareBean:{}", shareType, shareBean);
        if (wxApi != null && !wxApi.isWXAppInstalled()) {
            showToast(getResources().getString(com.evrirex.monkeyabc.app.R.string.no_install_weixin));
            return;
        }
        // A picture share skips the sharing lock; the presenter builds and sends the image share.
        if (shareBean != null) {
            if (presenter != null) {
                YMLog.debug(TAG, "new shareBase64,shareType={},shareBean={}", shareType, shareBean.toString());
                presenter.shareBase64Image(shareType, shareBean);
            }
        } else {
            showToast("解析地址失败");
        }
    }

    /**
     * 加载用户token回传至前端
     */
    private void loadUserToken() {
        // The user is read on the io scheduler; the consumers pass the token to the page on the
        // main thread.
        io.reactivex.Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TokenLoadSuccessConsumer(this),
                        new TokenLoadErrorConsumer(this));
    }

    final void notifyJsShareType(final int shareType) {
        if (null != webView) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Sends the choice to the page's clickShareType handler as a JSON string, for
                // example platform 2 as {"type":"2"}.
                jsonObject.put("type", String.valueOf(shareType));
                String returnMsg = JSONObjectInstrumentation.toString(jsonObject);
                webView.callHandler("clickShareType", new Object[]{returnMsg});
                YMLog.debug(TAG, "notifyJsShareType method execute,pass param:{}", returnMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateAwardCount(String url) {
        Uri uri = Uri.parse(url);
        if (uri != null) {
            // Reset before parsing, so a missing or invalid awardCount gives 0 and not the old
            // value; the new value replaces the old one, and the result is updated at once.
            awardCount = 0;
            try {
                awardCount = Integer.parseInt(uri.getQueryParameter("awardCount"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            setResultWithAddNum();
        } else {
            showToast("解析地址失败");
        }
    }

    private void requestStoragePermission(String photoUrl) {
        // Hands the write and read storage permissions and the photo URL to StoragePermissionTask;
        // the task object is not kept.
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        new StoragePermissionTask(WebViewActivity.this, WebViewActivity.this, permissions, photoUrl);
    }

    private void resolveRedirectUrl(final String url) {
        // With no subscribeOn, the subscription runs on the calling thread, so the consumers have
        // finished before redirectUrl is read below.
        io.reactivex.Single.just(UserSession.getUser())
                .subscribe(new ShareUrlSuccessConsumer(this, url),
                        new ShareUrlErrorConsumer(this, url));
        this.url = redirectUrl;
    }

    private void checkYamiUrl() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return;
            }
            // A host containing this substring only sends a tracking event with the full url;
            // parse failures are logged and loading goes on.
            if (host.contains("yamiabc")) {
                JSONObject map = new JSONObject();
                map.put("url", url);
                StatisticsUtil.trackEvent("sky_found_hostyamiabc ", map);
            }
        } catch (Exception e) {
            YMLog.error(TAG, e, "checkUrl");
        }

    }


}
