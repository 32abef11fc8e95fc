/*
 * Starts the app's screens from the application context, each public method building its extras
 * and passing them to go. Path screens get a ViewPathBean serialized with Gson under "pathBean".
 * goFamilyLocation fills that bean for a friend and reuses goMovingPath.
 */
package com.hc.friendtrack.utils;

import android.content.Intent;

import com.google.gson.Gson;
import com.hc.friendtrack.App;
import com.hc.friendtrack.MainActivity;
import com.hc.friendtrack.bean.ViewPathBean;
import com.hc.friendtrack.net.res.QueryFriendRes;
import com.hc.friendtrack.ui.activity.login.LoginActivity;
import com.hc.friendtrack.ui.activity.path.MovingPathActivity;
import com.hc.friendtrack.ui.activity.setting.NewMessageActivity;
import com.hc.friendtrack.ui.activity.setting.PayActivity;
import com.hc.friendtrack.ui.activity.setting.ShareQRCodeActivity;
import com.hc.friendtrack.ui.activity.setting.UseHelpActivity;
import com.hc.friendtrack.ui.activity.setting.WebActivity;

/**
 * Opens the app's screens, with the extras that their injectors read.
 */
public class JumpUtils {

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context
     * rather than an Activity; without it Android refuses the start with an exception.
     */
    private static void go(Class<?> screen, Intent extras) {
        Intent intent = new Intent(App.getIntance(), screen);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getIntance().startActivity(intent);
    }

    public static void goLogin() {
        go(LoginActivity.class, new Intent());
    }

    public static void goMain() {
        go(MainActivity.class, new Intent());
    }

    /** The agreement pages: type 0 the user agreement, else the privacy page; with or without the confirm bar. */
    public static void goWeb(int type, boolean isShowComfirm) {
        // The keys "type" and "isShowComfirm" have to match the names the target's injector reads.
        go(WebActivity.class, new Intent().putExtra("type", type).putExtra("isShowComfirm", isShowComfirm));
    }

    public static void goPay() {
        go(PayActivity.class, new Intent());
    }

    public static void goNewMessage() {
        go(NewMessageActivity.class, new Intent());
    }

    public static void goShareQRCode() {
        go(ShareQRCodeActivity.class, new Intent());
    }

    public static void goHelp() {
        go(UseHelpActivity.class, new Intent());
    }

    public static void goMovingPath(ViewPathBean viewPathBean) {
        // The bean travels as a JSON string, matching the class comment of JsonServiceImpl, which
        // parses extras back with Gson.
        go(MovingPathActivity.class, new Intent().putExtra("pathBean", new Gson().toJson(viewPathBean)));
    }

    /** The path screen for that friend, as the care list opens it. */
    public static void goFamilyLocation(QueryFriendRes.PageInfoBean.ListBean listBean) {
        ViewPathBean viewPathBean = new ViewPathBean();
        viewPathBean.setUsername(listBean.getFriendUsername());
        // Unlike MapFragment's own-track path, this sets viewPath to false, attaches the friend's
        // list entry and leaves the dates unset.
        viewPathBean.setViewPath(false);
        viewPathBean.setListBean(listBean);
        goMovingPath(viewPathBean);
    }
}
