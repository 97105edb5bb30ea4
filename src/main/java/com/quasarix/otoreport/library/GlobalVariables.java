package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application: the screen in front, whether the app is in use (app-lock prompt), and the
 * back-to-main flag set before returning to MainActivity.
 */
public class GlobalVariables extends Application {
    private Activity currentActivity;
    private boolean appActive = false;
    private Boolean backToMain = false;
    private int started = 0;

    /** Leaving the app (no screen of it started any more) makes it inactive: the app lock asks again. */
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity a) {
                started++;
            }

            public void onActivityStopped(Activity a) {
                if (--started == 0) {
                    appActive = false;
                }
            }

            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isAppActive() {
        return appActive;
    }

    public void setAppActive(boolean active) {
        appActive = active;
    }

    public void setBackToMain(Boolean back) {
        backToMain = back;
    }
}
