/*
 * Subclass of AIClassActivity that adds no logic and only wraps the inherited lifecycle callbacks
 * with ActivityInfo calls keyed by this class's name. onCreate, onPause, onResume and onStart each
 * make one call before and one after the super call. onRestart makes a single call before it,
 * while finish and onStop call ActivityInfo only after super, and onStop passes no class name.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.os.Bundle;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.Instrumented;

@Instrumented
public class AiClassActivityNewProcess extends AIClassActivity {

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(AiClassActivityNewProcess.class.getName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The start call comes before super.onCreate so that the parent's whole setup runs between
		// the start and end calls.
		ActivityInfo.startTraceActivity(AiClassActivityNewProcess.class.getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(AiClassActivityNewProcess.class.getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(AiClassActivityNewProcess.class.getName());
		super.onPause();
		ActivityInfo.endPauseActivity(AiClassActivityNewProcess.class.getName());
	}

	@Override
	public void onRestart() {
		ActivityInfo.onReStartTrace(AiClassActivityNewProcess.class.getName());
		super.onRestart();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(AiClassActivityNewProcess.class.getName());
		super.onResume();
		ActivityInfo.endResumeTrace(AiClassActivityNewProcess.class.getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(AiClassActivityNewProcess.class.getName());
		super.onStart();
		ActivityInfo.endStartTrace(AiClassActivityNewProcess.class.getName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
