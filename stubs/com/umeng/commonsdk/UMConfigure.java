package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics service (not served): takes the app's key and channel and
 * sends nothing.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
