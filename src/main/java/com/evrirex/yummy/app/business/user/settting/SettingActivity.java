/*
 * Settings screen with toggles for hardware decoding, independent process and media upload
 * permission, the cache size, and entries for about, cache clearing, exception-log upload,
 * developer mode and logout. User actions go to SettingPresenter, which answers through the
 * SettingView methods implemented here. Log upload runs as a chain: updateOssInfo lists the local
 * log files and starts one upload per file, and uploadLogSuccess asks the presenter to record each
 * uploaded file. syncServerUploadAddressSuccess then counts the confirmations against the batch
 * size and deletes logs not dated today. Child screens are started for result with request codes
 * 1117, 1118 and 1110, and onActivityResult refreshes the screen from their results.
 */
package com.evrirex.yummy.app.business.user.settting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.kyleduo.switchbutton.SwitchButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.user.ClearConfirmDialog;
import com.evrirex.yummy.app.business.user.about.AboutActivity;
import com.evrirex.yummy.app.business.user.develop.DevelopActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.GlobalControlData;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.model.OssInfoModel;
import com.evrirex.yummy.app.model.event.LoginOutEvent;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.DateUtil;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.widget.BackTitle;

import java.io.File;
import java.util.List;

public class SettingActivity extends MVPBaseActivity<SettingView, SettingPresenter> implements SettingView, View.OnClickListener {
    private static final String TAG = "SettingActivity";

    /**
     * 登出标识
     */
    public static final String FROM_LOGOUT = "logout";

    /**
     * Display text for an empty cache. cacheSize is compared with it as a string to decide whether
     * the clear-cache dialog is shown.
     */
    private static String EMPTY_CACHE_SIZE = "0B";
    /**
     * Number of paths in the current log upload batch, set by updateOssInfo and reset to 0 once
     * every confirmation has arrived.
     */
    private int totalUploads;
    /**
     * Counts server confirmations in the current batch, starting at 0. When it equals
     * totalUploads, both counters reset and the success toast is shown.
     */
    private int pendingUploads;
    private BackTitle titleBar;


    private SwitchButton hardPlaySwitch;
    private SwitchButton independentSwitch;
    private SwitchButton uploadAllowSwitch;
    private RelativeLayout hardPlayLayout;
    private RelativeLayout independentClassLayout;

    /**
     * The size text last shown. It starts as EMPTY_CACHE_SIZE until the presenter reports a value.
     */
    private String cacheSize = EMPTY_CACHE_SIZE;
    private View aboutLineView;

    private RelativeLayout aboutLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout exceptionLogLayout;
    private RelativeLayout developModeLayout;
    private TextView cacheSizeText;
    private TextView logoutText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls surround the whole creation, so the trace covers
        // super.onCreate, inflating the layout and initView.
        ActivityInfo.startTraceActivity("com.evrirex.yummy.app.business.user.settting.SettingActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because every findViewById in initView reads from that
        // layout.
        initView();
        ActivityInfo.endTraceActivity("com.evrirex.yummy.app.business.user.settting.SettingActivity");
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    /**
     * Each switch gets its first state before its listener is attached. So these first setChecked
     * calls neither write preferences nor track clicks. The method ends by loading the cache size
     * and starting the "init" login check.
     */
    private void initView() {
        titleBar = findViewById(R.id.titleRL);
        titleBar.setTitle(R.string.setting);
        // hard decode support
        hardPlaySwitch = findViewById(R.id.hard_play_button);
        hardPlayLayout = findViewById(R.id.hard_play_layout);
        // The switch itself ignores taps. It changes only through the row click in onClick, which
        // flips it with setChecked.
        hardPlaySwitch.setClickable(false);//禁止点击
        independentSwitch = findViewById(R.id.independent_class_button);
        uploadAllowSwitch = findViewById(R.id.upload_allow_button);
        independentClassLayout = findViewById(R.id.independent_class_layout);
        independentSwitch.setChecked(false);
        // Runs before the upload listener is attached below, so restoring the stored value does
        // not write it back.
        refreshUploadPermission();
        // The hardware-decode switch starts from GlobalControlData's black/white flag, not from
        // the value HardPlayCheckedListener stores.
        boolean blackWhiteUse = GlobalControlData.getInstance().isBlackWhiteEnabled();
        if (blackWhiteUse) {
            hardPlaySwitch.setChecked(true);
        } else {
            hardPlaySwitch.setChecked(false);
        }

        hardPlayLayout.setOnClickListener(this);
        hardPlaySwitch.setOnCheckedChangeListener(new HardPlayCheckedListener(this));

        if (AppPreferences.getInstance().isIndependentProcess()) {
            independentSwitch.setChecked(true);
        } else {
            independentSwitch.setChecked(false);
        }

        independentClassLayout.setOnClickListener(this);
        independentSwitch.setOnCheckedChangeListener(new IndependentCheckedListener(this));
        // The preference key is "upload_media_permission" followed by the user's uid, so each
        // account keeps its own flag. For example, uid 42 uses "upload_media_permission42". The
        // user is read again on every change.
        uploadAllowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            YMLog.debug(TAG, "mUploadMediaSwitchButton onCheckedChanged isChecked = {}", isChecked);
            AppPreferences.getInstance().putBoolean("upload_media_permission" + UserSession.getUser().getUserUid(), isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        aboutLayout = findViewById(R.id.my_aboutRL);
        clearCacheLayout = findViewById(R.id.my_clearRL);
        exceptionLogLayout = findViewById(R.id.my_exception_logRL);
        developModeLayout = (RelativeLayout) findViewById(R.id.developModeRL);
        cacheSizeText = findViewById(R.id.cacheSizeTV);
        logoutText = findViewById(R.id.logoutTV);
        aboutLineView = findViewById(R.id.aboutLineView);

        logoutText.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        exceptionLogLayout.setOnClickListener(this);
        developModeLayout.setOnClickListener(this);
        // Uses developModeLayout and aboutLineView, so it must run after they are looked up above.
        refreshDevelopMode();

        // Starts the cache-size read and the login check that carries the "init" origin.
        if (presenter != null) {
            presenter.loadCacheSize();
            presenter.uploadLogByType("init");
        }
    }

    /**
     * 刷新上传日志权限
     */
    private void refreshUploadPermission() {
        // When logged out, the upload row and its permission view are hidden. When logged in, the
        // switch shows the flag stored for the user's uid, defaulting to false.
        if (!UserSession.checkLoginStatus()) {
            RelativeLayout layout = findViewById(R.id.my_uploadRl);
            View permissionView = findViewById(R.id.permission_view);
            layout.setVisibility(View.GONE);
            permissionView.setVisibility(View.GONE);
        } else {
            boolean uploadPermission = AppPreferences.getInstance().
                    getBoolean("upload_media_permission" + UserSession.getUser().getUserUid(), false);
            uploadAllowSwitch.setChecked(uploadPermission);
        }
    }

    /**
     * 刷新开发模式
     */
    private void refreshDevelopMode() {
        //开发者模式
        boolean isDevelop = AppPreferences.getInstance().getBoolean("is_develop", false);
        // The developer row and the divider line above it are shown or hidden together, following
        // the "is_develop" preference.
        if (isDevelop) {
            developModeLayout.setVisibility(View.VISIBLE);
            aboutLineView.setVisibility(View.VISIBLE);
        } else {
            developModeLayout.setVisibility(View.GONE);
            aboutLineView.setVisibility(View.GONE);
        }
    }

    /**
     * 创建Intent
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        return intent;
    }

    @Override
    public void clearCacheComplete() {
        // Closes the progress dialog and resets the shown size to the empty value. Until a new
        // size is reported, clicking the clear row shows no dialog.
        dismissProgressDialog();
        cacheSize = EMPTY_CACHE_SIZE;
        cacheSizeText.setText(cacheSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1117 comes back from AboutActivity and 1118 from DevelopActivity. On RESULT_OK
        // both re-read "is_develop" to show or hide the developer row. Request 1110 comes back
        // from LoginActivity.
        if (requestCode == 1117) {
            if (resultCode == RESULT_OK) {
                //刷新开发模式
                refreshDevelopMode();
            }
        } else if (requestCode == 1118) {
            //开发者模式
            if (resultCode == RESULT_OK) {
                refreshDevelopMode();
            } else if (resultCode == 1120) {
                // Result code 1120 from the developer screen removes every activity the
                // application tracks and then kills this process.
                YMApplication.getInstance().removeAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else if (requestCode == 1110) {
            if (resultCode == RESULT_OK) {
                // A successful login shows the logout entry again. The "init" origin starts no log
                // send.
                updateLoginStatus(true, "init");
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every path, including a null view, ends with the tracker call and onClickEventEnd, so
        // each enter call gets its matching end call.
        MethodInfo.onClickEventEnter(v, this);
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
            return;
        }
        switch (v.getId()) {
            case R.id.hard_play_layout:
                // setChecked fires HardPlayCheckedListener, which stores the flipped value.
                if (hardPlaySwitch.isChecked()) {
                    hardPlaySwitch.setChecked(false);
                } else {
                    hardPlaySwitch.setChecked(true);
                }
                break;
            case R.id.independent_class_layout:
                // setChecked fires IndependentCheckedListener, which stores the flipped value.
                if (independentSwitch.isChecked()) {
                    independentSwitch.setChecked(false);
                } else {
                    independentSwitch.setChecked(true);
                }
                break;
            case R.id.my_aboutRL:
                //关于
                Intent intent = AboutActivity.getStartIntent(this);

                // Request code 1117 sends the result to the developer-row refresh in
                // onActivityResult.
                startActivityForResult(intent, 1117);
                break;
            case R.id.my_clearRL: //清除缓存
                // No dialog is shown while the size text is "0B". The dialog gets the size text
                // and a ClearCacheListener bound to this activity.
                if (!EMPTY_CACHE_SIZE.equals(cacheSize)) {
                    ClearConfirmDialog dialog = new ClearConfirmDialog(this, new ClearCacheListener(this), cacheSize);

                    dialog.show();
                }
                break;
            case R.id.my_exception_logRL: //上传异常日志
                // Skipped when AppUtils.isFastClick() returns true or no presenter exists.
                if (!AppUtils.isFastClick() && presenter != null) {
                    // The "exception_log" origin is what later makes updateLoginStatus either call
                    // sendLogs or open the login screen.
                    presenter.uploadLogByType("exception_log");
                }
                break;
            case R.id.logoutTV:
                if (presenter != null) {
                    // Logout starts with the push-token step. Passing true asks that step to
                    // continue into logOut.
                    presenter.checkLoginStatus(true);
                }
                break;
            case R.id.developModeRL:
                //进入开发者模式
                Intent developIntent = DevelopActivity.getStartIntent(this);
                // Request code 1118 lets onActivityResult refresh the developer row or end the
                // process.
                startActivityForResult(developIntent, 1118);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }


    /**
     * Called once for each file the server accepted. Counting happens before the file checks, so a
     * missing file still counts. For example, with totalUploads at 3, the toast appears on the
     * third call and both counters go back to 0.
     */
    @Override
    public void syncServerUploadAddressSuccess(String filePath) {
        pendingUploads++;
        if (pendingUploads == totalUploads) {
            pendingUploads = 0;
            totalUploads = 0;
            Toast.makeText(this,"日志上传成功",Toast.LENGTH_SHORT).show();

        }
        try {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }

            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            // The file name is parsed as a numeric timestamp and formatted as a compact date. A
            // name that is not a number throws, and the catch below ignores it.
            String fileData = DateUtil.formatCompactDate(Long.parseLong(file.getName()));
            YMLog.debug(TAG, "fileData:" + fileData);
            // Files from earlier days are deleted once they are confirmed; today's file is kept.
            if (!fileData.equals(DateUtil.currentCompactDate())) {
                if (file.exists()) {
                    file.delete();
                    YMLog.debug(TAG,"日志:" + filePath + ">删除成功");
                }
            } else {
                YMLog.debug(TAG, "当天日志:" + filePath + ">不删除");
            }
        } catch (Exception e) {
            // do nothing
        }
    }


    @Override
    public void updateCatchSize(String cacheSize) {
        // The text is kept so the clear-cache click can compare it with the empty value.
        this.cacheSize = cacheSize;
        cacheSizeText.setText(this.cacheSize);
    }

    /**
     * Logged in: the logout entry is shown, and with origin "exception_log" the log send starts.
     * Logged out: the entry is hidden, then "exception_log" opens the login screen and FROM_LOGOUT
     * finishes this screen.
     */
    @Override
    public void updateLoginStatus(boolean isLogin, String from) {
        if (isLogin) {
            logoutText.setVisibility(View.VISIBLE);
            if ("exception_log".equals(from) && presenter != null) {
                presenter.sendLogs(this);
            }
        } else {
            logoutText.setVisibility(View.GONE);
            if ("exception_log".equals(from)) {
                openLoginActivity();
            } else if (FROM_LOGOUT.equals(from)) {
                finish();
            }
            // Posted for every logged-out status, including after finish(), because finish does
            // not end this method.
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginOutEvent());
        }
    }

    @Override
    public void updateOssInfo(OssInfoModel ossInfoModel) {
        // Nothing is uploaded when the listing is null or empty. totalUploads takes the full list
        // size, empty entries included, while uploads start only for non-empty paths.
        List<String> logPaths = FileUtil.listFilePaths(YMApplication.getInstance().getLogPath());
        if (logPaths != null && logPaths.size() > 0) {
            totalUploads = logPaths.size();
            pendingUploads = 0;
            for (int i = 0; i < logPaths.size(); i++) {
                String path = logPaths.get(i);
                if (!TextUtils.isEmpty(path)) {
                    File oldFile = new File(path);
                    // The file's own name is passed as ossSubDir, which OssUploadConsumer formats
                    // into the object key. AppUtils.getLogDirectory() is used as the key prefix.
                    presenter.uploadOssFile(ossInfoModel, AppUtils.getLogDirectory(), oldFile.getName(), path);
                }
            }
        }
    }

    /**
     * Passes the values on to uploadLogInfo. That server call leads to
     * syncServerUploadAddressSuccess with the same path.
     */
    @Override
    public void uploadLogSuccess(String apDir, String currentDate, String path) {
        YMLog.debug(TAG, "uploadLogSuccess>>>>>>>>>>>>>>");
        presenter.uploadLogInfo(apDir, currentDate, path);
    }

    /**
     * Started for result with 1110, so a successful login comes back through onActivityResult.
     */
    @Override
    public void openLoginActivity() {
        Intent intent = LoginActivity.getStartIntent(this);
        startActivityForResult(intent, 1110);
    }

}
