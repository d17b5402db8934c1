/*
 * Keeps a static handle to the running application and tracks whether any of its activities is on
 * screen. onCreate stores the instance and registers this object for activity lifecycle callbacks;
 * from then on the start and stop callbacks keep a running count that sets the shared inForeground
 * flag.
 */
package com.zenrolor.utv;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The application. It keeps itself for static access and counts started activities, so that
 * inForeground tells whether any screen of the app is visible.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    private static App instance;
    public static boolean inForeground;
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and getContext depend on this assignment, so neither works before onCreate
        // has run.
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A move between screens starts the new one before the old one stops, so the count goes 1,
        // 2, 1 and the flag stays true; it turns false only at 0.
        inForeground = ++startedActivities > 0;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        inForeground = --startedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
