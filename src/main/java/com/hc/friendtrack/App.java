/*
 * Application object that keeps static handles to itself and its context and starts the app's SDKs
 * in onCreate. AppInfoUtils is initialized before its metadata is read for the analytics key and
 * channel. The map SDK is then set up, followed by routing, toasts, analytics and push.
 */
package com.hc.friendtrack;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.hc.friendtrack.service.LocationService;
import com.hc.friendtrack.utils.AppInfoUtils;
import com.hc.friendtrack.utils.ToastUtils;
import com.umeng.commonsdk.UMConfigure;

public class App extends MultiDexApplication {

    private  static volatile Context  context;
    private static App app;
    public LocationService locationService;

    public static Context getContext() {
        return  context;
    }

    public static App getIntance() {
        return app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded once onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // context is assigned only once; a value that is already set is kept.
        if (context == null) {
            context =this;
        }
        AppInfoUtils.init(context);
        locationService = new LocationService(context);
        initMap();
        ARouter.init(this);
        ToastUtils.init(context);
        UMConfigure.init(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initMap() {
        // Initialization is tried with the application context first and retried with this
        // instance if it throws. The coordinate type is set in both cases.
        try {
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            SDKInitializer.initialize(this);
        }
        //百度地图坐标系统
        SDKInitializer.setCoordType(CoordType.GCJ02);
    }

}
