/*
 * Activity that runs one runtime permission request and reports the outcome to a
 * PermissionCallback registered under a key. Intent extras supply the permissions, the callback
 * key, whether a help dialog follows a refusal, and that dialog's texts. onResume either reports
 * success at once or asks the system. onRequestPermissionsResult then reports a grant, or shows
 * the help dialog, whose buttons deny or open settings. Before each report the callback is taken
 * out with removeCallback, and removeCallback is called again in onDestroy.
 */
package com.garrora.user.fusion.permission;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.Instrumented;

import java.io.Serializable;

@Instrumented
public class TalAccPermissionActivity extends Activity {
    private String[] permissions;
    private String   key;
    private TalAccPermissionsUtil.TipInfo tipInfo;
    /**
     * When false, a refusal is reported at once and no help dialog is shown; the intent default is
     * true.
     */
    private boolean showTip;
    private final String defaultTitle   = "帮助";
    private final String defaultContent = "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开所需权限。";
    private final String defaultCancel  = "取消";
    private final String defaultEnsure  = "设置";
    /**
     * Lets onResume skip exactly one resume: the one that follows the system permission prompt. It
     * is set true in onCreate and cleared after the request. The next onResume sets it back to
     * true, so a later return, such as from settings, checks the permissions again.
     */
    private boolean checkOnResume;

    /**
     * Package-private so CancelClickListener can call it. It reports the permissions field taken
     * from the intent, not the array passed to onRequestPermissionsResult.
     */
    final void denyAndFinish() {
        PermissionCallback callback = TalAccPermissionsUtil.removeCallback(key);
        if (callback != null) {
            callback.onDenied(permissions);
        }
        finish();
    }

    private void grantAndFinish() {
        PermissionCallback callback = TalAccPermissionsUtil.removeCallback(key);
        if (callback != null) {
            callback.onGranted(permissions);
        }
        finish();
    }

    /**
     * Each null or empty TipInfo text falls back to its default. The dialog cannot be cancelled,
     * so the user must press a button: one denies and finishes, the other opens settings.
     */
    private void showTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(TextUtils.isEmpty(tipInfo.title) ? defaultTitle : tipInfo.title);
        builder.setMessage(TextUtils.isEmpty(tipInfo.content) ? defaultContent : tipInfo.content);
        builder.setNegativeButton(TextUtils.isEmpty(tipInfo.cancel) ? defaultCancel : tipInfo.cancel, new CancelClickListener(this));
        builder.setPositiveButton(TextUtils.isEmpty(tipInfo.ensure) ? defaultEnsure : tipInfo.ensure, new SettingClickListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Lets content draw behind a transparent status bar. On API 21 and later it sets
     * layout-fullscreen flags; the light-status-bar flag is added only above API 23 and only when
     * dark is true. On API 19 and 20 a translucent status bar is used instead.
     */
    public static void setSteep(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (
                            Build.VERSION.SDK_INT > Build.VERSION_CODES.M && dark
                            ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            : 0));
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(TalAccPermissionActivity.class.getName());
        super.onCreate(savedInstanceState);
        // With no permission extra there is nothing to request, so the activity closes; the trace
        // is still ended before returning.
        if (getIntent() == null || !getIntent().hasExtra("permission")) {
            finish();
            ActivityInfo.endTraceActivity(TalAccPermissionActivity.class.getName());
            return;
        }
        setSteep(this, false);
        checkOnResume = true;
        permissions = getIntent().getStringArrayExtra("permission");
        key = getIntent().getStringExtra("key");
        showTip = getIntent().getBooleanExtra("showTip", true);
        Serializable tipInfoObj = getIntent().getSerializableExtra("tip");
        // If the tip extra is missing, a TipInfo is built from the default texts.
        tipInfo = tipInfoObj == null ? new TalAccPermissionsUtil.TipInfo(defaultTitle, defaultContent, defaultCancel, defaultEnsure) : (TalAccPermissionsUtil.TipInfo) tipInfoObj;
        ActivityInfo.endTraceActivity(TalAccPermissionActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        // Removes the callback entry even when the activity is destroyed without reporting an
        // outcome.
        TalAccPermissionsUtil.removeCallback(key);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant needs three things: the request code 0x40 used by requestSystemPermissions,
        // isAllGranted on the results, and hasPermissions on the array passed here. Anything else
        // counts as a refusal.
        if (requestCode == 0x40 && TalAccPermissionsUtil.isAllGranted(grantResults) && TalAccPermissionsUtil.hasPermissions(this, permissions)) {
            grantAndFinish();
        } else {
            if (showTip) {
                showTipDialog();
            } else {
                denyAndFinish();
            }
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(TalAccPermissionActivity.class.getName());
        super.onResume();
        // The first resume after onCreate checks or requests. The resume that follows the system
        // prompt only re-arms the flag.
        if (checkOnResume) {
            // Permissions already held are reported as granted without any system prompt.
            if (TalAccPermissionsUtil.hasPermissions(this, permissions)) {
                grantAndFinish();
            } else {
                requestSystemPermissions(permissions);
                checkOnResume = false;
            }
        } else {
            checkOnResume = true;
        }
        ActivityInfo.endResumeTrace(TalAccPermissionActivity.class.getName());
    }

    private void requestSystemPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, 0x40);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(TalAccPermissionActivity.class.getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(TalAccPermissionActivity.class.getName());
        super.onPause();
        ActivityInfo.endPauseActivity(TalAccPermissionActivity.class.getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(TalAccPermissionActivity.class.getName());
        super.onRestart();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(TalAccPermissionActivity.class.getName());
        super.onStart();
        ActivityInfo.endStartTrace(TalAccPermissionActivity.class.getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
