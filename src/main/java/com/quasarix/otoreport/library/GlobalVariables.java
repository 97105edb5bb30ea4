package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.Application;

/**
 * The application: the screen in front, whether the app is in use (app-lock prompt), and the
 * back-to-main flag set before returning to MainActivity.
 */
public class GlobalVariables extends Application {
    private Activity currentActivity;
    private boolean appActive = false;
    private Boolean backToMain = false;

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
