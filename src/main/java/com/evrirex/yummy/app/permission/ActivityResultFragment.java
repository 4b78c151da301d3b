/*
 * Launches a given screen for a result from a headless fragment attached to the caller's activity,
 * then removes itself and calls back once the user returns. start stores the activity, intent and
 * callback in fields and adds the fragment; onActivityCreated launches the intent with request
 * code 102, and the state field then records launch, pause and result. Either onResume after a
 * pause or a runnable posted from onActivityResult calls finishAndRemove, which clears the
 * activity so only the first of them removes the fragment and fires the callback.
 */
package com.evrirex.yummy.app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
public class ActivityResultFragment extends Fragment {
    /**
     * Set only by start, so a fragment the framework re-creates on its own has null fields and
     * launches nothing.
     */
    private Activity activity;
    private Intent intent;
    private FinishCallback callback;
    // 0 idle, 1 launched, 2 paused, 3 result received
    int state = 0;

    public interface FinishCallback {
        void onFinished();
    }

    /**
     * The activity class name is the tag, and the commit is scheduled, so onActivityCreated runs
     * later; callback must be non-null because finishAndRemove calls it unchecked.
     */
    public static void start(Activity activity, Intent intent, FinishCallback callback) {
        ActivityResultFragment fragment = new ActivityResultFragment();
        fragment.activity = activity;
        fragment.intent = intent;
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction()
                .add(fragment, activity.getClass().getName())
                .commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ActivityInfo.startOnActivityCreated(getActivity(), ActivityResultFragment.class.getName());
        super.onActivityCreated(savedInstanceState);
        // Each early return makes the ActivityInfo end call so it stays paired with the start call
        // above.
        if (activity == null) {
            ActivityInfo.endOnActivityCreated(getActivity(), ActivityResultFragment.class.getName());
            return;
        }
        Intent intent = this.intent;
        if (intent == null) {
            intent = com.evrirex.yummy.app.common.permission.intent.IntentFactory.createIntent(activity);
        }
        // If the chosen intent cannot be launched, the fallback comes from the Context overload
        // picked by the cast; an exception from this second launch is not caught.
        try {
            startActivityForResult(intent, 102);
        } catch (Exception e) {
            startActivityForResult(com.evrirex.yummy.app.common.permission.intent.IntentFactory.createIntent((Context) activity), 102);
        }
        // Set only after a launch returns, so a throwing fallback leaves state at 0.
        state = 1;
        ActivityInfo.endOnActivityCreated(getActivity(), ActivityResultFragment.class.getName());
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 102) {
            return;
        }
        state = 3;
        // Finishing waits 500 ms on the main looper; if onResume finishes first, the runnable's
        // finishAndRemove finds activity null and returns.
        new Handler(Looper.getMainLooper()).postDelayed(new FinishRunnable(this), 500);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseFragment(getActivity(), this);
        super.onPause();
        // Any pause after the launch counts as leaving for the launched screen.
        state = 2;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        super.onResume();
        // back from the launched screen
        if (state >= 2) {
            // With state 3 from a result this also finishes at once instead of waiting for the
            // delayed runnable.
            finishAndRemove();
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);

        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    /**
     * Runs at most once per start: nulling activity makes later calls from onResume or
     * FinishRunnable return at the first check. The callback fires right after the removal is
     * committed, before that removal is executed.
     */
    final void finishAndRemove() {
        if (activity == null) {
            return;
        }
        state = 0;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction()
                .remove(this)
                .commit();
        callback.onFinished();
        activity = null;
        callback = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment returns no view, so the fragment stays headless, matching its add by
        // tag without a container.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        ActivityInfo.startOnDestroyView(getActivity(), ActivityResultFragment.class.getName());
        super.onDestroyView();
        ActivityInfo.endOnDestroyView(getActivity(), ActivityResultFragment.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        super.onStart();
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ActivityInfo.startOnViewCreated(getActivity(), ActivityResultFragment.class.getName());
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

        ActivityInfo.endOnViewCreated(getActivity(), ActivityResultFragment.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }
}
