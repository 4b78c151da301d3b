/*
 * Singleton entry point of the account SDK. init records the app id, Application, config and
 * tourist settings, saves the config and tourist settings to PreferenceStore as JSON, and wires up
 * lifecycle, network and broadcast listeners. In the main process it also sends an init-config
 * request, whose InitConfigCallback stores the result and calls startHeartbeatService. The
 * package-private fields are shared state written by ActivityTracker, NetworkMonitor and
 * InitConfigCallback. Config, tourist settings and the init entity are reloaded from preferences
 * when they are missing. Many methods need the application that init sets.
 */
package com.garrora.user.fusion.account;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.garrora.user.fusion.config.ApiUrls;
import com.garrora.user.fusion.config.IntPair;
import com.garrora.user.fusion.config.TalAccSdkConfig;
import com.garrora.user.fusion.entity.TalAccInitEntity;
import com.garrora.user.fusion.http.FusionHttpClient;
import com.garrora.user.fusion.http.RequestParams;
import com.garrora.user.fusion.log.UmsLogger;
import com.garrora.user.fusion.util.DeviceUtils;
import com.garrora.user.fusion.util.HashUtil;
import com.garrora.user.fusion.util.Logger2;
import com.garrora.user.fusion.util.PreferenceStore;

public class TalAccSdk
{
    /**
     * volatile pairs with the double-checked locking in getInstance so that other threads see a
     * fully constructed instance.
     */
    private static volatile TalAccSdk instance;

    private long startTime;

    private TalAccSdkConfig config;

    private boolean initialized;

    private String appId;

    /**
     * Cached tourist settings. getTouristConfig loads them from "sp_tal_acc_tourist_config" when
     * this is null.
     */
    private volatile IntPair touristConfig;

    Application application;

    TalAccInitEntity initEntity;

    Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Starts as true and is updated by NetworkMonitor. isNetworkAvailable reads it on API 21 and
     * above.
     */
    boolean networkAvailable = true;

    /**
     * ActivityTracker increments this on each activity start and decrements it on each stop.
     * isActivityVisible tests it for a value above zero.
     */
    int activeActivityCount = 0;

    Activity currentActivity;


    private TalAccSdk()
    {
    }


    private void initIfMainProcess()
    {
        // In secondary processes this skips recording the start time, the init log and the config
        // request.
        if (!application.getPackageName().equals(DeviceUtils.getProcessName(application)))
        {
            return;
        }

        setStartTime(System.currentTimeMillis());

        UmsLogger.getInstance().reportLog(null, "SDKInit", "SDK初始化");
        requestInitConfig();
    }


    private IntPair getTouristConfig()
    {
        // Lazily parses the stored value. An empty or unparsable value leaves the field null,
        // which the next check turns into IllegalStateException, so use before init in a fresh
        // process fails.
        if (touristConfig == null)
        {
            String strValue = PreferenceStore.getInstance(application).getValue("sp_tal_acc_tourist_config", "");
            try
            {
                touristConfig = JSON.parseObject(strValue, IntPair.class);
            } catch (Exception e)
            {
                Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
            }
        }

        if (touristConfig == null)
        {
            throw new IllegalStateException("必须先初始化");
        }

        return touristConfig;
    }


    private void registerUpdateReceiver()
    {
        // The receiver listens for "<package>.updateTalAcc", the same string getUpdateAction
        // returns.
        IntentFilter intentFilter = new IntentFilter(getUpdateAction());
        application.registerReceiver(new AccountUpdateReceiver(this), intentFilter);
    }


    private void requestInitConfig()
    {

        RequestParams params = new RequestParams();
        // The first call caches the settings. Both calls throw if no tourist settings exist.
        params.putParam("tourist_type", getTouristConfig().getFirstString());
        params.putParam("tourist_auto", getTouristConfig().getSecondString());

        FusionHttpClient.getInstance().requestAsync(ApiUrls.getConfigInitUrl(),
                params, new InitConfigCallback(this));
    }


    /**
     * only run in main process
     **/
    final void startHeartbeatService()
    {
        // Same main-process check as initIfMainProcess. InitConfigCallback calls this after it
        // stores a new init config.
        if (!application.getPackageName().equals(DeviceUtils.getProcessName(application)))
        {
            return;
        }

        // The cast requires AccountProvider's listener to be a PhoneAuthPrefetcher.
        // schedulePrefetch then receives the Application.
        PhoneAuthPrefetcher prefetcher = (PhoneAuthPrefetcher) AccountProvider.getListener();
        prefetcher.schedulePrefetch(application);
    }


    public String getLogoutAction()
    {
        // Actions are scoped by package name. For example, package com.example gives
        // com.example.talacclogout. All three action getters need application to be set by init.
        return application.getPackageName() + ".talacclogout";
    }


    protected int getTouristType()
    {
        return getTouristConfig().getFirst();
    }


    protected int getTouristAutoLogin()
    {
        return getTouristConfig().getSecond();
    }


    public String getUpdateAction()
    {
        return application.getPackageName() + ".updateTalAcc";
    }


    public long getStartTime()
    {
        return startTime;
    }


    public boolean isActivityVisible()
    {
        return activeActivityCount > 0;
    }


    public boolean isInitialized()
    {
        // Before init this logs an error on every call, but it still only returns the flag.
        if (!initialized)
        {
            Log.e("TalFusion", "talaccsdk uninit");
        }
        return initialized;
    }


    /**
     * 是否可用
     **/
    public boolean isNetworkAvailable()
    {
        // From API 21 this trusts the callback-maintained flag, and below that it asks DeviceUtils
        // on each call. The callback is registered only from API 24, so on API 21 to 23 the flag
        // keeps its initial true.
        if (Build.VERSION.SDK_INT >= 21)
        {
            return networkAvailable;
        }
        return DeviceUtils.isNetworkAvailable(application);
    }


    private void registerLifecycleCallbacks(Application application)
    {
        application.registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }


    public static TalAccSdk getInstance()
    {
        if (null == instance)
        {
            synchronized (TalAccSdk.class)
            {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (null == instance)
                {
                    instance = new TalAccSdk();
                }
            }
        }

        return instance;
    }


    public TalAccSdkConfig getConfig()
    {
        try
        {
            // Every call re-reads "sp_tal_acc_config" and replaces the field, so the stored JSON
            // wins over the in-memory copy. If parsing fails, the previous field value is kept.
            String strConfig = PreferenceStore.getInstance(application).getValue("sp_tal_acc_config", "");
            if (!TextUtils.isEmpty(strConfig))
            {
                config = JSON.parseObject(strConfig, TalAccSdkConfig.class);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // With nothing stored and no earlier value, this falls back to a config with debug and log
        // off. updateConfig also persists that config and re-runs the main-process init step.
        if (config == null)
        {
            Logger2.getLogger("").warn("config =null");
            updateConfig(new TalAccSdkConfig().setDebug(false).setLog(false));//没值就空初始化
        }

        return config;
    }


    public String getHeartAction()
    {
        return application.getPackageName() + ".talaccheart";
    }


    public TalAccInitEntity getInitEntity()
    {
        if (initEntity == null)
        {
            // The default "{}" parses to an empty entity when nothing was stored. A parse failure
            // falls through to the empty entity created below, so this never returns null.
            String strValue = PreferenceStore.getInstance(application).getValue("sp_tal_acc_init_config", "{}");
            try
            {
                initEntity = JSON.
                        parseObject(strValue, TalAccInitEntity.class);
            } catch (Exception e)
            {
                Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
            }
        }
        if (initEntity == null)
        {
            initEntity = new TalAccInitEntity();
        }

        return initEntity;
    }


    public String getAppId()
    {
        return appId;
    }


    public Application getApplication()
    {
        return application;
    }


    @Deprecated
    public int init(String appId, Application application, TalAccSdkConfig config)
    {
        // Delegates with IntPair.getDefault() as the tourist settings.
        return init(appId, application, config, IntPair.getDefault());
    }

    /**
     * 初始化SDK
     **/
    public int init(String appID, Application application, TalAccSdkConfig config, IntPair touristConfig)
    {
        // Repeated calls return 0 and change nothing, even when the arguments differ.
        if (initialized)
        {
            return 0;
        }


        // Returns -1 for an empty app id or a null application, and nothing has been set at that
        // point.
        if (TextUtils.isEmpty(appID) || application == null)
        {
            return -1;
        }

        this.appId = appID;

        this.application = application;

        registerLifecycleCallbacks(application);

        if (config == null)
        {
            this.config = new TalAccSdkConfig();
        } else
        {
            this.config = config;
        }

        // Persisted because getConfig always re-reads preferences, and this is what makes it
        // return this config.
        PreferenceStore.getInstance(application).setString("sp_tal_acc_config", JSON.toJSONString(this.config));

        this.touristConfig = touristConfig;
        PreferenceStore.getInstance(application).setString("sp_tal_acc_tourist_config", JSON.toJSONString(touristConfig));

        // The order matters here. application, config and the tourist settings are all stored
        // before initIfMainProcess runs, because requestInitConfig reads the tourist settings.
        // initialized becomes true before the network callback and the main-process steps run.
        AccountManager.getInstance().registerLoginReceiver();

        AccountManager.getInstance().loadLoginState();

        initialized = true;

        setupNetworkCallback(application);

        saveSessionId(application);

        initIfMainProcess();

        registerUpdateReceiver();

        return 0;
    }


    private void setupNetworkCallback(Application application)
    {
        try
        {
            ConnectivityManager cm =
                    (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null)
            {
                if (Build.VERSION.SDK_INT >= 24)
                {
                    // registerDefaultNetworkCallback is used only from API 24. Earlier versions
                    // register nothing, and any exception is printed and ignored.
                    cm.registerDefaultNetworkCallback(new NetworkMonitor(this));
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public void updateConfig(TalAccSdkConfig newConfig)
    {
        // Persists the new config and then re-runs initIfMainProcess. In the main process, each
        // update therefore resets the start time and sends another init-config request.
        this.config = newConfig;
        PreferenceStore.getInstance(application).setString("sp_tal_acc_config", JSON.toJSONString(this.config));
        initIfMainProcess();
    }


    public void registerLogoutReceiver(BroadcastReceiver receiver)
    {
        IntentFilter intentFilter = new IntentFilter(getLogoutAction());
        application.registerReceiver(receiver, intentFilter);
    }


    private void saveSessionId(Application application)
    {
        if (application.getPackageName().equals(DeviceUtils.getProcessName(application)))
        {
            // The session id is a hash of the stored device id concatenated with the current
            // milliseconds. It is regenerated on every successful init in the main process.
            String sessionID = HashUtil.hash(DeviceUtils.getStoredDeviceId() + System.currentTimeMillis());
            PreferenceStore.getInstance(application).setString("sp_tal_umsagemt_session", sessionID);
        }
    }


    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }


    public String getVersion()
    {
        return "1.06.07";
    }
}
