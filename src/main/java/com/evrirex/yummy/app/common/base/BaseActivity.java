/*
 * Base screen for the app's activities. It removes the title bar, styles the status bar, and
 * recomputes the screen size figures so they match the requested orientation. It also reports
 * those figures as a statistics event. The adaptation is called from onCreate, onStart, onResume
 * and onActivityResult. The configApplied flag, cleared in onCreate and onPause, makes it run once
 * per visible stretch. One loading dialog at a time is shown, replaced and dismissed through the
 * BaseView methods, and dismissed again on destroy.
 */
package com.evrirex.yummy.app.common.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.StatusBarUtil;
import com.evrirex.yummy.app.widget.LoadingDialog;

import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Holds at most one dialog; the show methods dismiss and replace it, and dismissProgressDialog
     * nulls it only when it was showing.
     */
    private LoadingDialog progressDialog;
    /**
     * Static, so every activity shares the last metrics written by applyScreenAdapter, including
     * the swapped pixel sizes; it stays null until the first adaptation runs.
     */
    public static DisplayMetrics dm;
    /**
     * Set on the first applyScreenAdapter call and cleared in onCreate and onPause, so the work
     * runs at most once between two pauses.
     */
    private boolean configApplied = false;

    @SuppressLint("WrongConstant")
    private void applyScreenAdapter() {
        // onStart and onResume both call in after onCreate; without this guard the size figures
        // would be recomputed and a statistics event sent up to three times per launch.
        if (configApplied) {
            return;
        }
        configApplied = true;
        try {
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            dm = resources.getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            YMLog.debug("BaseActivity", "getRequestedOrientation={},orientation={}",
                    getRequestedOrientation(), config.orientation);
            // Requested and current orientation disagree, for example during startup of a
            // landscape-only screen. Flipping the orientation and swapping the sizes makes a
            // 1080x1920 portrait reading become 1920x1080.
            if ((getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && config.orientation == Configuration.ORIENTATION_PORTRAIT)
                    || (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && config.orientation == Configuration.ORIENTATION_LANDSCAPE))
            {
                config.orientation = config.orientation == Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
                int tmp = width;
                width = height;
                height = tmp;
            }
            // Pixel sizes become dp by dividing by density and truncating: 1920 px at density 3.0
            // gives 640 dp, 1080 px gives 360 dp.
            config.screenWidthDp = (int) (width / dm.density);
            config.screenHeightDp = (int) (height / dm.density);
            resources.updateConfiguration(config, dm);
            // Writing the pixel sizes after updateConfiguration leaves dm holding the possibly
            // swapped values, whatever that call stored in it.
            dm.widthPixels = width;
            dm.heightPixels = height;

            YMLog.debug("BaseActivity", new StringBuffer()
                    .append("densityDpi:" + config.densityDpi + "\n")
                    .append("orientation:" + config.orientation + "\n")
                    .append("screenHeightDp:" + config.screenHeightDp + "\n")
                    .append("screenWidthDp:" + config.screenWidthDp + "\n")
                    .append("widthPixels:" + dm.widthPixels + "\n")
                    .append("heightPixels:" + dm.heightPixels + "\n")
                    .append("density:" + dm.density + "\n").toString());
            // Compares the dp_10 resource in pixels with 10 units of a 375-wide design scaled to
            // the real width. With 1080 px wide, 1080 * 10 / 375 is 28 in integer division.
            int programDimen10 = getResources().getDimensionPixelOffset(R.dimen.dp_10);
            int designDimen10 = dm.widthPixels * 10 / 375;
            YMLog.debug("BaseActivity", "程序计算10={},设计理想尺寸10={}", programDimen10, designDimen10);
            JSONObject params = new JSONObject();
            params.put("widthPixels", dm.widthPixels);
            params.put("heightPixels", dm.heightPixels);
            params.put("density", dm.density);
            params.put("screenWidthDp", config.screenWidthDp);
            params.put("screenHeightDp", config.screenHeightDp);
            // Positive when the resource value is larger than the design value; this gap and the
            // sizes go into the "screenAdapter" statistics event.
            params.put("difference10dp", programDimen10 - designDimen10);
            StatisticsUtil.trackEvent("screenAdapter", params);
        } catch (Exception e) {
            YMLog.error("BaseActivity", e, "updateResourcesConfiguration异常");
        }
    }

    /**
     * On API 12 to 18 this hides the navigation and status bars. From API 19 it also uses
     * immersive sticky so the bars hide again after a swipe. API 11 and lower are left untouched.
     */
    protected void setFullScreenUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int visibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(visibility);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int options = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(options);
        }
    }

    @Override
    public void dismissProgressDialog() {
        // A dialog that exists but is not showing keeps its reference; the next show call
        // dismisses and replaces it.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Launching another activity pauses this one and clears configApplied, so this call does
        // the adaptation again on return.
        applyScreenAdapter();
    }

    /**
     * 点击返回事件处理
     *
     * @param view
     */
    public void onClickBackEvent(View view) {
        // The View parameter lets layouts bind this method through android:onClick on a back
        // button.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so subclasses have to call
        // setContentView only after super.onCreate.
        super.onCreate(savedInstanceState);
        //用于去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 状态栏样式设置
        if (Build.VERSION.SDK_INT >= 23) {
            // The white bar with light-mode icons is applied only on API 23 and above; older
            // versions keep the theme's status bar.
            StatusBarUtil.setStatusBarColor(this, android.R.color.white);
            StatusBarUtil.setLightStatusBar(this);
        }
        // Clearing the flag first makes a recreated activity, for example after a configuration
        // change, adapt again.
        configApplied = false;
        applyScreenAdapter();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the base teardown so it does not outlive the activity
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing here lets the following onStart or onResume recompute the figures.
        configApplied = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyScreenAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyScreenAdapter();
    }

    /**
     * Opens login and finishes this screen so Back does not return to a page whose session
     * expired.
     */
    public void openActivityOnTokenExpire() {
        startActivity(LoginActivity.getStartIntent(this));
        finish();
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
        // Any previous dialog is dismissed first, so repeated calls leave only the newest one on
        // screen.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
    }

    /**
     * Same replace-then-show flow as showProgressDialog, with the caller's text instead of the
     * default loading string.
     */
    public void showProgressDialog(String msg) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Empty hook for subclasses to reload their content.
     */
    public void refresh() {

    }
}
