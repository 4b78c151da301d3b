/*
 * Asks the user for runtime permissions from a headless fragment and hands the system's answer to
 * a callback. start stores the activity, permission list and callback in fields and adds the
 * fragment under the activity's class name; onActivityCreated then issues the request with code
 * 101. onRequestPermissionsResult removes the fragment, forwards the result arrays and drops the
 * stored references. Most other lifecycle overrides call the base method between paired
 * ActivityInfo calls, some adding tracking calls.
 */
package com.evrirex.yummy.app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.log.YMLog;

import java.util.ArrayList;

@Instrumented
public class PermissionRequestFragment extends Fragment {
    private Activity activity;
    private PermissionCallback callback;
    /**
     * The list is turned into an array only when onActivityCreated runs, so changes the caller
     * makes before then are included.
     */
    private ArrayList<String> permissions;

    public interface PermissionCallback {
        public void onPermissionResult(String[] permissions, int[] grantResults);
    }

    /**
     * callback may be null; onRequestPermissionsResult checks it before use.
     */
    public static void start(Activity activity, ArrayList<String> permissions, PermissionCallback callback) {
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.activity = activity;
        fragment.permissions = permissions;
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction()
                .add(fragment, activity.getClass().getName())
                .commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ActivityInfo.startOnActivityCreated(getActivity(), PermissionRequestFragment.class.getName());
        super.onActivityCreated(savedInstanceState);
        // Fragment.requestPermissions exists only from API 23, so older versions fail fast with a
        // RuntimeException, thrown after the ActivityInfo end call that pairs with the start
        // above.
        if (Build.VERSION.SDK_INT < 23) {
            RuntimeException e = new RuntimeException("授权请求不应该在低于23的API下调用");
            ActivityInfo.endOnActivityCreated(getActivity(), PermissionRequestFragment.class.getName());
            throw e;
        }
        // With no list nothing is requested, so no result arrives to remove this fragment; a
        // fragment re-created by the framework takes this path.
        if (permissions == null) {
            YMLog.info("Request", "onActivityCreated Permissions is null");
            ActivityInfo.endOnActivityCreated(getActivity(), PermissionRequestFragment.class.getName());
            return;
        }
        // A zero-length array lets toArray allocate one sized to the list, for example three names
        // give a length-3 array.
        String[] vals = permissions.toArray(new String[0]);
        requestPermissions(vals, 101);
        ActivityInfo.endOnActivityCreated(getActivity(), PermissionRequestFragment.class.getName());
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permissions parameter shadows the field, so the callback receives the system's
        // arrays, whose order matches grantResults.
        if (requestCode == 101) {
            FragmentManager manager = getFragmentManager();
            // getFragmentManager returns null once the fragment is detached; removal is then
            // skipped but the callback still runs.
            if (manager != null) {
                manager.beginTransaction()
                        .remove(this)
                        .commit();
            }
            if (callback != null) {
                callback.onPermissionResult(permissions, grantResults);
            }
            // Clearing the references means a repeated result with code 101 does not reach the
            // callback again.
            activity = null;
            callback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base returns no view, keeping this fragment headless.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        ActivityInfo.startOnDestroyView(getActivity(), PermissionRequestFragment.class.getName());
        super.onDestroyView();
        ActivityInfo.endOnDestroyView(getActivity(), PermissionRequestFragment.class.getName());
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
    public void onPause() {
        // No state is kept on pause here; only the request result ends this fragment.
        ActivityInfo.pauseFragment(getActivity(), this);
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);

        ActivityInfo.endOnResumeFragment(getActivity(), this);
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
        ActivityInfo.startOnViewCreated(getActivity(), PermissionRequestFragment.class.getName());
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

        ActivityInfo.endOnViewCreated(getActivity(), PermissionRequestFragment.class.getName());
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
