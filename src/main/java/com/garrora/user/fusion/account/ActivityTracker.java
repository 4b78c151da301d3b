/*
 * Tracks activity lifecycle for TalAccSdk by writing into its shared fields. It keeps a
 * started-minus-stopped count that isActivityVisible reads, and it keeps the most recently resumed
 * activity. It forwards create and destroy events to the sdk's optional lifecycleCallbacks. Each
 * create, start, stop and destroy is also logged with the activity's class name.
 */
package com.garrora.user.fusion.account;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garrora.user.fusion.util.Logger2;

class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
    final TalAccSdk sdk;

    ActivityTracker(TalAccSdk sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        // lifecycleCallbacks is optional, so create and destroy are forwarded only when it is set.
        if (sdk.lifecycleCallbacks != null)
        {
            sdk.lifecycleCallbacks.onActivityCreated(activity, savedInstanceState);
        }
        Logger2.getLogger("TalFusion").info(activity.getClass().getName() + "create");
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        // Paired with the decrement in onActivityStopped. For example, starting A and then B and
        // then stopping A leaves 1, so the app still counts as visible.
        sdk.activeActivityCount++;
        Logger2.getLogger("TalFusion").info(activity.getClass().getName() + "start");
    }

    @Override
    public void onActivityResumed(Activity activity)
    {

        // The last activity to resume becomes current, with no check of the previous value.
        sdk.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity)
    {

    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        sdk.activeActivityCount--;
        Logger2.getLogger("TalFusion").info(activity.getClass().getName() + "stop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // Clears the reference only when the destroyed activity is the one last resumed, so
        // destroying a background activity keeps the current one.
        if (sdk.currentActivity != null &&
                activity == sdk.currentActivity)
        {
            sdk.currentActivity = null;
        }
        if (sdk.lifecycleCallbacks != null)
        {
            sdk.lifecycleCallbacks.onActivityDestroyed(activity);
        }
        Logger2.getLogger("TalFusion").info(activity.getClass().getName() + "destroy");
    }
}
