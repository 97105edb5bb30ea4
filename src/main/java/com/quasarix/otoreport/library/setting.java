package com.quasarix.otoreport.library;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.R;

/**
 * App configuration read by every screen. serverUrl comes from the default preference
 * "server_url", or the string resource server_url when it is unset.
 */
public class setting {
    public static String serverUrl = "";
    public static String appKey = "QX-RPT-2041";
    public static String appName = "";
    public static String appCode = "qxr";
    public static String appId = "";
    public static String appVersion = "85.1";
    public static String navBarVisible = "yes";
    public static String q = "id";

    public String key = appKey;

    public setting(Context ctx) {
        serverUrl = PreferenceManager.getDefaultSharedPreferences(ctx)
                .getString("server_url", ctx.getString(R.string.server_url));
        appName = ctx.getString(R.string.app_name);
        appId = ctx.getPackageName();
    }
}
