package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer (a map renderer, not served): keeps what the app
 * sets and draws nothing.
 */
public class SDKInitializer {

    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        SDKInitializer.context = context;
    }

    public static void setCoordType(CoordType coordType) {
        SDKInitializer.coordType = coordType;
    }

    public static Context getContext() {
        return context;
    }
}
