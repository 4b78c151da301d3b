/*
 * Opens a lesson module from launch extras built by the getStartIntent overloads, passing them to
 * the ClassManager singleton, which jumps to a chosen or next sub-lesson. When AppPreferences
 * reports an independent process, buildLoadingModel first decides whether ClassLoadingView is
 * shown. Loading then resumes after a 500 ms post or through the view's stop listener, and a
 * broadcast can hide the view. Result codes from the lesson drive coin handling or close the
 * screen, and a CourseExitEvent on EventBus finishes it.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.data.network.model.ResourceRespMsg;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.ClassLoadingModel;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.model.event.CourseExitEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassInitActivity extends AppCompatActivity {

	/**
	 * Stays null when onCreate returns early for a restored instance, which the null checks in
	 * onActivityResult and the receiver allow for.
	 */
	private ClassLoadingView loadingView;
	/**
	 * Created and registered only in the independent-process branch of onCreate, so onDestroy
	 * unregisters it only when it is non-null.
	 */
	private ClassInitActivity.HideLoadingReceiver hideReceiver;

	@Override
	@SuppressLint("WrongConstant")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (loadingView != null)
			loadingView.setVisibility(View.GONE);
		YMLog.debug("ClassInitActivity", "onActivityResult,requestCode={},resultCode={}",requestCode,resultCode);
		// Result 1001 carries a coin count: the independent process may first show loading for the
		// next module, otherwise the next sub-lesson opens at once. Codes other than 1001 and 1002
		// only hide the overlay and log.
		if(resultCode == 1001) {
			int count = data.getIntExtra("coin_count", 0);
			if(AppPreferences.getInstance().isIndependentProcess()) {
				showCoinLoading(count);
			} else {
				handleCoinResult(count);
			}
		}
		else if(resultCode == 1002){
			// Result 1002 returns to portrait and hands the coin count back as addNum with
			// RESULT_OK, so coin_count 3 yields addNum 3, then the screen closes.
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			int count = data.getIntExtra("coin_count", 0);
			Intent intent = new Intent();
			intent.putExtra("addNum", count);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(ClassInitActivity.class.getName());
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// A restored instance closes at once instead of repeating the module jump; onDestroy still
		// unregisters the EventBus registration made above.
		if(savedInstanceState != null) {
			YMLog.info("ClassInitActivity", "onCreate savedInstanceState not null");
			finish();
			ActivityInfo.endTraceActivity(ClassInitActivity.class.getName());
			return;
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setImmersiveMode();
		setContentView(R.layout.activity_class_init);
		loadingView = (ClassLoadingView) findViewById(R.id.loadingView);
		// In the independent process, register the hide receiver once and decide on loading.
		// Otherwise hide the overlay and open the module directly.
		if(AppPreferences.getInstance().isIndependentProcess()) {
			if(hideReceiver == null) {
				hideReceiver = new HideLoadingReceiver();
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("com.evrirex.yummy.app.action_hide_loading");
				registerReceiver(hideReceiver, intentFilter);
			}
			startLoading();
		} else {
			loadingView.setVisibility(View.GONE);
			loadResourceFromIntent();
		}
		ActivityInfo.endTraceActivity(ClassInitActivity.class.getName());
	}

	/**
	 * Defaults apply when extras are absent: step -1, coin count 0, is_next false, moduleType 0.
	 * is_next jumps to the next sub-lesson with the count. Otherwise moduleType 1 uses the jump
	 * that also takes title and finished, and any other type uses the plain jump. A false return
	 * shows a long toast and finishes. Package-private so StartFromIntentRunnable can call it.
	 */
	final void loadResourceFromIntent() {
		String resourceRefLid = getIntent().getStringExtra("module_ref_lid");
		String scheduleRefLid = getIntent().getStringExtra("schedule_ref_lid");
		int step = getIntent().getIntExtra("submodule_step", -1);
		int count = getIntent().getIntExtra("coin_count", 0);
		boolean isNext = getIntent().getBooleanExtra("is_next", false);
		int moduleType = getIntent().getIntExtra("moduleType", 0);
		String title = getIntent().getStringExtra("title");
		boolean finished = getIntent().getBooleanExtra("finished", false);
		if (isNext) {
			ClassManager.getInstance().jumpNextSubLessonModule(this, count);
		} else {
			if (moduleType == 1) {
				if (!ClassManager.getInstance().jumpSubLessonModuleWithExtra(this, resourceRefLid, step, title, finished)) {
					Toast.makeText(ClassInitActivity.this, "资源列表找不到此资源，请重新尝试", Toast.LENGTH_LONG).show();
					finish();
				}
			} else {
				if (!ClassManager.getInstance().jumpSubLessonModule(this, resourceRefLid, step)) {
					Toast.makeText(ClassInitActivity.this, "资源列表找不到此资源，请重新尝试", Toast.LENGTH_LONG).show();
					finish();
				}
			}
		}
	}

	/**
	 * Runs on the main thread; a CourseExitEvent posted while the activity is registered closes
	 * the screen.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CourseExitEvent event) {
		YMLog.debug("ClassInitActivity", "Class CourseExitEvent...");
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (hideReceiver != null) {
			unregisterReceiver(hideReceiver);
		}
	}

	@Override
	protected void onRestart() {
		ActivityInfo.onReStartTrace(ClassInitActivity.class.getName());
		super.onRestart();
		YMLog.info("ClassInitActivity", "onStop");
	}

	@Override
	protected void onStart() {
		ActivityInfo.onStartTrace(ClassInitActivity.class.getName());
		super.onStart();
		YMLog.info("ClassInitActivity", "onStart");
		ActivityInfo.endStartTrace(ClassInitActivity.class.getName());
	}

	@Override
	protected void onStop() {
		ActivityInfo.stopActivity();
		super.onStop();
		YMLog.info("ClassInitActivity", "onStop");
	}

	/**
	 * Module types 1, 2, 4 and 12 to 16 show loading with the module tip, type 6 shows loading
	 * without it, and other types or an unknown resource show none. Example: type 6 gives
	 * showLoading true and showModuleTip false, while an unknown resource never sets the module
	 * type. The course level always comes from the schedule type.
	 */
	private ClassLoadingModel buildLoadingModel(String moduleRefLid) {
		ClassLoadingModel model = new ClassLoadingModel();
		int scheduleType = ClassManager.getInstance().getScheduleType();
		boolean showLoading = true;
		int moduleType = 0;
		boolean showModuleTip = false;
		ResourceRespMsg.Data data = ClassManager.getInstance().findResourceByModuleRefLid(moduleRefLid);
		if (data != null) {
			moduleType = data.moduleType;
			model.setModuleType(moduleType);
			switch (moduleType) {
				case 1:
				case 2:
				case 4:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
					showModuleTip = true;
					break;
				case 6:
					break;
				default:
					showLoading = false;
					break;
			}
		} else {
			showLoading = false;
		}
		model.setCourseLevel(scheduleType);
		model.setShowLoading(showLoading);
		model.setShowModuleTip(showModuleTip);
		return model;
	}

	/**
	 * For is_next the model comes from the next resource, or loading is off when none exists. With
	 * the tip, loading continues through the view's stop listener. Without it,
	 * StartFromIntentRunnable opens the module after 500 ms, and with no loading the module opens
	 * at once.
	 */
	private void startLoading() {
		String resourceRefLid = getIntent().getStringExtra("module_ref_lid");
		boolean isNext = getIntent().getBooleanExtra("is_next", false);
		ClassLoadingModel model;
		if (isNext) {
			ResourceRespMsg.Data data = ClassManager.getInstance().getNextResourceData();
			if (data != null) {
				model = buildLoadingModel(data.moduleRefLid);
			} else {
				model = new ClassLoadingModel();
				model.setShowLoading(false);
			}
		} else {
			model = buildLoadingModel(resourceRefLid);
		}
		if (model.isShowLoading()) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setStatic(false);
			loadingView.setConfig(model.getCourseLevel(), model.getModuleType(), new ClassInitStopListener(this));
			if (model.isShowModuleTip()) {
				loadingView.setLoadingState(false);
			} else {
				loadingView.setLoadingState(true);
				loadingView.postDelayed(new StartFromIntentRunnable(this), 500);
			}
		} else {
			loadResourceFromIntent();
		}
	}

	/**
	 * Mirrors startLoading for the next resource, but every path ends in handleCoinResult with the
	 * count. It goes there directly when there is no next resource or no loading, via
	 * LoadingStopCallback with the tip, or via DelayedCoinRunnable after 500 ms.
	 */
	private void showCoinLoading(int count) {
		ResourceRespMsg.Data data = ClassManager.getInstance().getNextResourceData();
		if (data != null) {
			ClassLoadingModel model = buildLoadingModel(data.moduleRefLid);
			if (model.isShowLoading()) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setStatic(false);
				loadingView.setConfig(model.getCourseLevel(), model.getModuleType(), new LoadingStopCallback(this, count));
				if (model.isShowModuleTip()) {
					loadingView.setLoadingState(false);
				} else {
					loadingView.setLoadingState(true);
					loadingView.postDelayed(new DelayedCoinRunnable(this, count), 500);
				}
			} else {
				handleCoinResult(count);
			}
		} else {
			handleCoinResult(count);
		}
	}

	void handleCoinResult(int coinCount) {
		ClassManager.getInstance().jumpNextSubLessonModule(this, coinCount);
	}

	/**
	 * API 12 to 18 hide navigation and go fullscreen; API 19 and above hide navigation with sticky
	 * immersive mode.
	 */
	protected void setImmersiveMode() {
		// 开启沉浸式
		int sdkInt = Build.VERSION.SDK_INT;
		if (sdkInt > 11 && sdkInt < 19) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= 19) {
			//for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions =
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | 6;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * Overloads set different subsets of extras and loadResourceFromIntent uses defaults for the
	 * rest, so this one yields step -1 and moduleType 0.
	 */
	public static Intent getStartIntent(Context context, String scheduleRefLid, String moduleRefLid) {
		Intent intent = new Intent(context, ClassInitActivity.class);
		intent.putExtra("module_ref_lid", moduleRefLid);
		intent.putExtra("schedule_ref_lid", scheduleRefLid);
		return intent;
	}

	/**
	 * The only overload that fills title and finished, so with moduleType 1 it selects the jump
	 * variant that takes them.
	 */
	public static Intent getStartIntent(Context context, String scheduleRefLid, CourseSubModuleModel model) {
		Intent intent = new Intent(context, ClassInitActivity.class);
		intent.putExtra("submodule_step", model.getSubmoduleStep());
		intent.putExtra("module_ref_lid", model.getSubmoduleRefLid());
		intent.putExtra("moduleType", model.getModuleType());
		intent.putExtra("title", model.getSubTitle() + " " + model.getScheduleTitle());
		intent.putExtra("finished", model.isFinished());
		intent.putExtra("schedule_ref_lid", scheduleRefLid);
		return intent;
	}

	public static Intent getStartIntent(Context context, String scheduleRefLid, String moduleRefLid, int submoduleStep) {
		Intent intent = new Intent(context, ClassInitActivity.class);
		intent.putExtra("submodule_step", submoduleStep);
		intent.putExtra("module_ref_lid", moduleRefLid);
		intent.putExtra("schedule_ref_lid", scheduleRefLid);
		return intent;
	}

	public static Intent getStartIntent(Context context, String scheduleRefLid, String moduleRefLid, int moduleType, String skipUrl) {
		Intent intent = new Intent(context, ClassInitActivity.class);
		intent.putExtra("module_ref_lid", moduleRefLid);
		intent.putExtra("schedule_ref_lid", scheduleRefLid);
		intent.putExtra("moduleType", moduleType);
		intent.putExtra("skipUrl", skipUrl);
		return intent;
	}

	/**
	 * Coin-only intent without a module id; isNext true makes the screen jump to the next
	 * sub-lesson with this count.
	 */
	public static Intent getStartIntent(Context context, int coinCount, boolean isNext) {
		Intent intent = new Intent(context, ClassInitActivity.class);
		intent.putExtra("is_next", isNext);
		intent.putExtra("coin_count", coinCount);
		return intent;
	}

	/**
	 * Inner, not static, so it can reach loadingView; null intents and other actions are ignored.
	 */
	private class HideLoadingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent == null) return;
			String action = intent.getAction();
			if("com.evrirex.yummy.app.action_hide_loading".equals(action)) {
				YMLog.info("ClassInitActivity", "get hide loading broadcast");
				if(loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			}
		}
	}
}
