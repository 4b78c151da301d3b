package com.evrirex.yummy.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.garrora.imonkey.lib_usermigration.UserMigration;
import com.tencent.bugly.crashreport.CrashReport;
import com.evrirex.yummy.app.common.udc.LoginSdk;
import com.evrirex.yummy.app.common.udc.LoginStatusReceiver;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.log.LogcatPrinter;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.AppLaunch;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.ScreenAdapter;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The application named in the manifest. It starts the logger, crash reports, the account SDK,
 * user migration, analytics and push, and keeps the stack of live activities.
 */
public class YMApplication extends Application {
    private static final String TAG = "YMApplication";

    /**
     * Set first in onCreate, so the lazy singletons that call getInstance() find it.
     */
    private static YMApplication instance;

    /**
     * Filled and emptied by ActivityStackCallbacks in creation order.
     */
    final List<Activity> activities = new ArrayList<>();

    /**
     * The launch config Splash loads; the user tab, Main and deep links read it.
     */
    private AppLaunch launch;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static YMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityStackCallbacks(this));
        // Every YMLog method is silent until a printer is set.
        YMLog.setLogger(new LogcatPrinter());
        RxJavaPlugins.setErrorHandler(new RxErrorHandler2(this));
        ScreenAdapter.init(this);
        if (AppUtils.isMainProcess(this)) {
            boolean online = AppPreferences.getInstance().isOnline();
            EventBus.getDefault().register(new LoginEventSubscriber(this));
            LoginSdk.initSdk(this, new LoginStatusReceiver());
            UserMigration.init(this, true, null);
            UserMigration.setEnvironment(TAG, online ? "release" : "test");
            UserMigration.registerProvider(new UserMigrationInfoProvider(this));
            StatisticsUtil.registerAppProperties();
            // An empty token makes the push manager register first; the token is reported once a
            // user is logged in.
            new PushTokenManager().registerDevice(UserSession.getEngLid(), "");
        }
        // Log files and crash reports are set up after the first frame has had its turn.
        mainHandler.post(new DeferredInitTask(this));
    }

    /**
     * The Logan log writer, with its day files in getLogPath().
     */
    void openLogan() {
        LoganConfig config = new LoganConfig.Builder()
                .setCachePath(getFilesDir().getAbsolutePath() + File.separator + "logan_cache")
                .setPath(getLogPath())
                .build();
        Logan.init(config);
    }

    void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setCrashHandleCallback(new CrashCallback(this));
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID",
                !AppPreferences.getInstance().isOnline(), strategy);
    }

    void setBuglyUserId() {
        CrashReport.setUserId(AppUtils.getCurrentUserId());
    }

    /**
     * The folder holding only the Logan day files; uploads list every file in it.
     */
    public static String getLogPath() {
        return instance.getFilesDir().getAbsolutePath() + File.separator + "logan_v1";
    }

    public static void executeInUIThread(Runnable task) {
        instance.mainHandler.post(task);
    }

    public AppLaunch getLaunch() {
        return launch;
    }

    public void setLaunch(AppLaunch launch) {
        this.launch = launch;
    }

    public int getActivitySize() {
        return activities.size();
    }

    /**
     * Called from an activity the app was entered through: another live activity means the app
     * was already running.
     */
    public boolean isStarted() {
        return getActivitySize() > 1;
    }

    public void removeAllActivity() {
        // A copy, because each finish() may remove its activity from the list while this runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
