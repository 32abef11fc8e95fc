/*
 * Drives MainActivity under Robolectric against StubServer, the HTTP replacement that TestSupport
 * starts on the port of BASE_URL before each test. Tests log in through that server, so the stored
 * login info comes from its answers. They then check the three tabs, the first help dialog per
 * channel, the care list of friends, the add-friend dialog and push messages. restartServer swaps
 * in a server with settings such as isCharge=1, under which non-members are sent to PayActivity.
 * Screens the app opens are read from Robolectric's record of started activities, not started.
 */
package com.hc.friendtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.friendtrack.bean.ViewPathBean;
import com.hc.friendtrack.event.DeleteFriendEvent;
import com.hc.friendtrack.net.res.QueryFriendRes;
import com.hc.friendtrack.ui.activity.path.MovingPathActivity;
import com.hc.friendtrack.ui.activity.setting.NewMessageActivity;
import com.hc.friendtrack.ui.activity.setting.PayActivity;
import com.hc.friendtrack.ui.activity.setting.ShareQRCodeActivity;
import com.hc.friendtrack.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The number logged in for most tests; its friends and requests live on the current test's
     * stub server.
     */
    private static final String ME = "13912345678";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Set by launch; tearDown takes it through pause, stop and destroy so the activity ends with
     * its test.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Each test gets a server with default settings; a test needing other settings replaces it
        // through restartServer.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Writes UMENG_CHANNEL straight into the package info Robolectric keeps, so code reading the
     * channel from metadata sees it; it has to run before launch.
     */
    private static void setChannel(String channel) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
    }

    /**
     * Stops the running server first, since the new one binds the same port.
     */
    private static void restartServer(MainActivityTest test, String... settings) throws Exception {
        test.server.stop();
        test.server = TestSupport.startServer(settings);
    }

    /**
     * The care tab's list, found by fragment tag; the fragment must already have a view.
     */
    private static RecyclerView careList(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("care").getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void theMapTabShowsFirstAndTheTabsSwitchTheContent() {
        TestSupport.login(ME);
        MainActivity activity = launch();
        Fragment care = activity.getSupportFragmentManager().findFragmentByTag("care");
        Fragment map = activity.getSupportFragmentManager().findFragmentByTag("map");
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("mine");
        // At start the map tab shows and the other two tabs are hidden.
        assertTrue(map.isVisible());
        assertTrue(care.isHidden() && mine.isHidden());
        // Start-up sets the push alias to the stored username.
        assertEquals(ME, JPushInterface.getAlias());
        // The default channel shows no help dialog.
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.care).performClick();
        // The switch may be posted, so the looper runs until the new tab shows.
        TestSupport.waitUntil(() -> care.isVisible() && map.isHidden());
        activity.findViewById(R.id.mine).performClick();
        TestSupport.waitUntil(() -> mine.isVisible() && care.isHidden());
        // The mine tab shows the stored username as the phone.
        assertEquals(ME, ((TextView) mine.getView().findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void theFirstHelpDialogShowsOnceOnXiaomi() throws Exception {
        // On xiaomi the help dialog shows on first start even without a login; confirming records
        // it, so a second launch shows none.
        setChannel("xiaomi");
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_comfirm).performClick();
        assertTrue(APPConfig.isReadFirstDialog());
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
        // Clears the latest dialog so the null check only sees dialogs of the second launch.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onVivoTheFirstHelpDialogShowsOnlyWhileFreeAndItsCancelCloses() throws Exception {
        setChannel("vivo");
        // On vivo with charging on, no help dialog shows; once the city is free isToll turns false
        // and the dialog appears.
        restartServer(this, "isCharge=1");
        TestSupport.login(ME);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();

        SPUtils.setParam("is_city_free", true);
        MainActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Cancel finishes the activity and leaves the dialog unread.
        assertTrue(activity.isFinishing());
        assertFalse(APPConfig.isReadFirstDialog());
    }

    @Test
    public void theCareTabListsTheSampleThenTheFriendsAndOpensTheirPath() {
        // befriend leaves ME logged in with one accepted friend.
        TestSupport.befriend(ME, "13711112222");
        MainActivity activity = launch();
        activity.findViewById(R.id.care).performClick();
        RecyclerView list = careList(activity);
        // Two rows: first the server's sample user, then the friend.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View addButton = activity.getSupportFragmentManager().findFragmentByTag("care").getView().findViewById(R.id.tv_add_friend);
        // The add button is hidden while the server does not charge; with isCharge=1 it shows.
        assertEquals(View.GONE, addButton.getVisibility());

        TestSupport.row(list, 0).performClick();
        // A row click starts a screen carrying a ViewPathBean as JSON under pathBean.
        ViewPathBean sample = new Gson().fromJson(TestSupport.nextScreen().getStringExtra("pathBean"), ViewPathBean.class);
        assertEquals(StubServer.SAMPLE_USER, sample.getUsername());
        TestSupport.row(list, 1).performClick();
        Intent path = TestSupport.nextScreen();
        assertEquals(MovingPathActivity.class.getName(), path.getComponent().getClassName());
        ViewPathBean friend = new Gson().fromJson(path.getStringExtra("pathBean"), ViewPathBean.class);
        assertEquals("13711112222", friend.getUsername());
        QueryFriendRes.PageInfoBean.ListBean entry = friend.getListBean();
        // The friendship is removed on the server, then DeleteFriendEvent makes the tab reload and
        // show its empty view.
        TestSupport.service().deleteFriend(Long.parseLong(entry.getId()), Long.parseLong(entry.getFriendRequestId()));
        EventBus.getDefault().post(new DeleteFriendEvent());
        View empty = activity.getSupportFragmentManager().findFragmentByTag("care").getView().findViewById(R.id.ll_empty_data);
        TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void withNoFriendsTheCareTabShowsTheEmptyView() {
        TestSupport.login(ME);
        MainActivity activity = launch();
        View empty = activity.getSupportFragmentManager().findFragmentByTag("care").getView().findViewById(R.id.ll_empty_data);
        TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void whileChargingANonMemberIsSentToPayFromTheCareList() throws Exception {
        // With charging on and no membership stored, a friend's row leads to PayActivity instead
        // of the path.
        restartServer(this, "isCharge=1");
        TestSupport.befriend(ME, "13711112222");
        MainActivity activity = launch();
        activity.findViewById(R.id.care).performClick();
        View care = activity.getSupportFragmentManager().findFragmentByTag("care").getView();
        assertEquals(View.VISIBLE, care.findViewById(R.id.tv_add_friend).getVisibility());
        RecyclerView list = careList(activity);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        TestSupport.row(list, 1).performClick();
        assertEquals(PayActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
    }

    /**
     * Opens the add-friend dialog, types the number and presses add; the dialog is returned for
     * checks on its state.
     */
    private static Dialog addFriend(MainActivity activity, String number) {
        activity.showAddFriendtDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(number);
        dialog.findViewById(R.id.tv_add_friend).performClick();
        return dialog;
    }

    private static String resultText() {
        // The result line appears only after the server answers, so the looper runs until the
        // latest dialog has it.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_friend_result) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_friend_result)).getText().toString();
    }

    @Test
    public void addingAFriendChecksTheNumberThenAsksTheServer() {
        TestSupport.befriend(ME, "13711112222");
        // 13733334444 gets an account but no friendship, and ME is logged in again last.
        TestSupport.login("13733334444");
        TestSupport.login(ME);
        MainActivity activity = launch();
        String[] results = activity.getResources().getStringArray(R.array.add_friend_result);

        // Numbers are checked before any request: a short number and ME itself only raise toasts.
        addFriend(activity, "1234");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        addFriend(activity, ME);
        assertEquals("不能添加自己好友", ShadowToast.getTextOfLatestToast());

        // An unknown number gives result 0, whose button then opens the QR share screen.
        addFriend(activity, "13755556666");
        assertEquals(results[0], resultText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_friend).performClick();
        assertEquals(ShareQRCodeActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());

        // An existing friend gives result 1.
        addFriend(activity, "13711112222");
        assertEquals(results[1], resultText());

        // A known non-friend gives result 2, and the request then shows at that account as coming
        // from ME.
        addFriend(activity, "13733334444");
        assertEquals(results[2], resultText());
        TestSupport.login("13733334444");
        assertEquals(ME, TestSupport.service().queryFriendRequest(0, 30).getData().getPageInfo().getList().get(0).getFromUsername());
    }

    @Test
    public void whileChargingANonMemberAddingAFriendIsSentToPay() throws Exception {
        // While charging, a non-member's add press goes to PayActivity and the dialog stays open.
        restartServer(this, "isCharge=1");
        TestSupport.login(ME);
        MainActivity activity = launch();
        Dialog dialog = addFriend(activity, "13755556666");
        assertTrue(dialog.isShowing());
        assertEquals(PayActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
    }

    /**
     * Sends what the JPush receiver gets for a custom message; the always-true wait idles the main
     * looper once so the broadcast is handled.
     */
    private void push(String title, String message) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, title)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message));
        TestSupport.waitUntil(() -> true);
    }

    @Test
    public void pushMessagesShowTheRequestAndTheAnswer() {
        TestSupport.login(ME);
        MainActivity activity = launch();
        RecyclerView list = careList(activity);
        // The list hides while ME has no friends; the friend is only added afterwards, so a later
        // reload must pick it up.
        TestSupport.waitUntil(() -> list.getVisibility() == View.GONE);
        TestSupport.befriend(ME, "13711112222");
        push("TITLE_ADD_FRIEND", "13733334444请求添加您为好友");
        Dialog request = ShadowDialog.getLatestDialog();
        assertEquals("13733334444请求添加您为好友", ((TextView) request.findViewById(R.id.tv_name)).getText().toString());
        request.findViewById(R.id.tv_comfirm).performClick();
        assertEquals(NewMessageActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());

        // The answer message is a number, a comma, then 1 for refused or 0 for agreed, as the two
        // prompts show.
        push("TITLE_ACCEPT_FRIEND_REQUEST", "13711112222,1");
        assertEquals("13711112222拒绝您的位置查看申请",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt)).getText().toString());

        // The answer also reloads the care list, which now holds the sample and the friend added
        // earlier.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        TestSupport.login("13733334444");
        TestSupport.service().addFriend(ME);
        TestSupport.login(ME);
        long id = TestSupport.service().queryFriendRequest(0, 30).getData().getPageInfo().getList().get(0).getId();
        TestSupport.service().dealFriendRequest(id, "0");
        // After ME accepts 13733334444's request, the agreed answer reloads the list to three
        // rows.
        push("TITLE_ACCEPT_FRIEND_REQUEST", "13733334444,0");
        assertEquals("13733334444同意您的位置查看申请",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt)).getText().toString());
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }
}
