package com.hc.friendtrack.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's own facts: the meta-data of the manifest and the app's name.
 */
public class AppInfoUtils {

    private static Context context;

    public static void init(Context context) {
        AppInfoUtils.context = context.getApplicationContext();
    }

    /**
     * The manifest meta-data value of that name, or "" when there is none.
     */
    public static String metadata(String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
