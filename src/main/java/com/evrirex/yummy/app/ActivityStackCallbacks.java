/*
 * Mirrors activity creation and destruction into the application's activities list, which
 * getActivitySize, isStarted and removeAllActivity read; the other lifecycle events are ignored.
 */
package com.evrirex.yummy.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps YMApplication's list of live activities: added when created, removed when destroyed.
 */
class ActivityStackCallbacks implements Application.ActivityLifecycleCallbacks {
    final YMApplication app;

    ActivityStackCallbacks(YMApplication app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Appended in creation order, so isStarted reports true once a second activity exists.
        app.activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the first matching entry; an activity already dropped by removeAllActivity's
        // clear is simply not found.
        app.activities.remove(activity);
    }
}
