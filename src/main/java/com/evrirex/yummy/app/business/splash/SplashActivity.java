/*
 * Splash screen that waits for two results before moving on. onCreate asks the presenter to load
 * the user, which in turn leads to an updateLaunch call and an updateStudent call. Each call sets
 * its own flag, and whichever arrives second calls openMainActivity. That method turns the
 * student's purchase state into "1" or "0" and opens MainActivity, holding the splash for at least
 * 2000 ms from startTime. onCreate also logs any upgrade info that Beta reports.
 */
package com.evrirex.yummy.app.business.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.AppLaunch;
import com.evrirex.yummy.app.model.StudentModel;

public class SplashActivity extends MVPBaseActivity<SplashView, SplashPresenter> implements SplashView {
    /**
     * Last student from updateStudent; null yields purchase flag "0".
     */
    private StudentModel student;
    /**
     * Read from the launch intent and passed through to MainActivity; package-private so
     * OpenMainTask can read them.
     */
    String from;
    String targetPath;
    /**
     * elapsedRealtime taken in onCreate, the base of the 2000 ms minimum display time.
     */
    private long startTime;
    /**
     * Each flag turns true once its result arrives, even a null one; both must be true before
     * openMainActivity runs.
     */
    private boolean launchLoaded = false;
    private boolean studentLoaded = false;

    /**
     * The extras use the same keys that onCreate reads back.
     */
    public static Intent getStartIntent(Context context, String from, String targetPath) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("targetPath", targetPath);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(SplashActivity.class.getName());
        super.onCreate(savedInstanceState);
        // When this activity is not the task root and was started as a launcher entry (MAIN action
        // with LAUNCHER category), it finishes at once and skips all loading.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                ActivityInfo.endTraceActivity(SplashActivity.class.getName());
                return;
            }

        }

        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            targetPath = getIntent().getStringExtra("targetPath");
        }

        // Taken before the layout is set and loading starts, so the minimum display time counts
        // from creation.
        startTime = SystemClock.elapsedRealtime();

        setContentView(R.layout.activity_splash);
        if (presenter != null) {
            presenter.loadUser();
        }

        checkUpgrade();
        ActivityInfo.endTraceActivity(SplashActivity.class.getName());
    }

    /**
     * Logs the upgrade info field by field, or a note when there is none; any Exception is caught
     * and ignored so this logging cannot stop onCreate.
     */
    private void checkUpgrade() {
        try {
            UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
            if (null != upgradeInfo) {
                StringBuilder info = new StringBuilder();
                info.append("id: ").append(upgradeInfo.id).append("\n");
                info.append("标题: ").append(upgradeInfo.title).append("\n");
                info.append("升级说明: ").append(upgradeInfo.newFeature).append("\n");
                info.append("versionCode: ").append(upgradeInfo.versionCode).append("\n");
                info.append("versionName: ").append(upgradeInfo.versionName).append("\n");
                info.append("发布时间: ").append(upgradeInfo.publishTime).append("\n");
                info.append("安装包Md5: ").append(upgradeInfo.apkMd5).append("\n");
                info.append("安装包下载地址: ").append(upgradeInfo.apkUrl).append("\n");
                info.append("安装包大小: ").append(upgradeInfo.fileSize).append("\n");
                info.append("弹窗间隔（ms）: ").append(upgradeInfo.popInterval).append("\n");
                info.append("弹窗次数: ").append(upgradeInfo.popTimes).append("\n");
                info.append("发布类型（0:测试 1:正式）: ").append(upgradeInfo.publishType).append("\n");
                info.append("弹窗类型（1:建议 2:强制 3:手工）: ").append(upgradeInfo.upgradeType).append("\n");
                info.append("图片地址：").append(upgradeInfo.imageUrl);

                YMLog.debug("CheckUpgrade", info.toString());
            } else {
                YMLog.debug("CheckUpgrade", "无升级信息");
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    public void openMainActivity() {
        YMLog.debug("MONKEY_ABC", "openMainActivity");

        // The default "0" also covers a null student, as reported after a failed or rejected
        // student load.
        String hasPurchased = "0";
        if (student != null) {
            if (student.isHasPurchased()) {
                hasPurchased = "1";
            } else {
                hasPurchased = "0";
            }
        }

        // Example: if both results arrive 700 ms after onCreate, timeD is 700 and the open is
        // posted with a 1300 ms delay; at 2500 ms it opens immediately.
        long timeD = SystemClock.elapsedRealtime() - startTime;
        YMLog.debug("MONKEY_ABC", "timeDifference={}", timeD);
        if (timeD >= 2000) {
            startActivity(MainActivity.getStartIntent(SplashActivity.this, from, targetPath, hasPurchased));
            finish();
        } else {
            // Handler() binds to the current thread's looper, which is the main thread here
            // because the presenter observes its results on it.
            new Handler().postDelayed(new OpenMainTask(this, hasPurchased), 2000 - timeD);
        }
    }

    @Override
    public void updateLaunch(AppLaunch launch) {
        // Stores the launch, even when null, on the application instance before checking whether
        // the student has also arrived.
        launchLoaded = true;
        YMApplication.getInstance().setLaunch(launch);
        if (studentLoaded && launchLoaded) {
            openMainActivity();
        }
    }

    @Override
    public void updateStudent(StudentModel student) {
        // Null is a valid result here, meaning the student could not be loaded; it still completes
        // this step.
        this.student = student;
        studentLoaded = true;
        if (studentLoaded && launchLoaded) {
            openMainActivity();
        }
    }
}
