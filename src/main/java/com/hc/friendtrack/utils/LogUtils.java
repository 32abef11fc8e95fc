/*
 * Sends debug messages to Android's log under one fixed tag.
 */
package com.hc.friendtrack.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "friendtrack";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
