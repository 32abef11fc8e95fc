/*
 * Drives the other version's MainActivity through its tabs, EventBus push messages, the add-friend
 * checks and the friend list, with ME and FRIEND already friends on a locally started server. Push
 * messages are posted as AddFriendEvent objects with a title and a payload, and the resulting
 * dialogs and toasts are read from the latest Robolectric dialog. Location agreements live in the
 * static Constant.agreeList, which the friend list consumes and tearDown clears. Server side
 * effects are checked by logging in as the other user and calling the service directly, so the
 * login is switched back to ME before the app acts again.
 */
package com.tortelin.wlkjdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.friendtrack.TestSupport;
import com.hc.friendtrack.event.AddFriendEvent;
import com.hc.friendtrack.ui.activity.path.MovingPathActivity;
import com.hc.friendtrack.ui.activity.setting.PayActivity;
import com.hc.friendtrack.ui.viewmodel.MainViewModel;
import com.tortelin.wlkjdw.utils.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionMainActivityTest {

    private static final String ME = "13912345678";
    private static final String FRIEND = "13711112222";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void tearDown() {
        // Constant.agreeList is static, so it is emptied here; otherwise its entries would carry
        // into the next test in the same JVM.
        Constant.agreeList.clear();
        controller.pause().stop().destroy();
        server.stop();
    }

    private void launch(String... settings) throws Exception {
        server = TestSupport.startServer(settings);
        // befriend makes the two numbers friends on the server before the activity loads, so the
        // friend list gets one row.
        TestSupport.befriend(ME, FRIEND);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private Fragment tab(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private String dialogText(int id) {
        TextView view = ShadowDialog.getLatestDialog().findViewById(id);
        // Returns an empty string when the latest dialog lacks the view, so polling conditions can
        // compare text without a null check.
        return view == null ? "" : view.getText().toString();
    }

    private RecyclerView friends() {
        RecyclerView list = tab("friend").getView().findViewById(R.id.recyclerview);
        // The friend list fills asynchronously; waiting for at least one row keeps the later row
        // lookups from failing.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void itShowsHomeAndItsTabIdsSwitchTheFragments() throws Exception {
        launch();
        assertTrue(tab("home").isVisible());
        RadioGroup group = activity.findViewById(R.id.rg_group);
        group.check(R.id.message);
        TestSupport.waitUntil(() -> tab("message").isVisible() && tab("home").isHidden());
        group.check(R.id.home);
        TestSupport.waitUntil(() -> tab("home").isVisible());
        // The add-friend card on the home tab switches to the friend tab.
        TestSupport.click(tab("home").getView().findViewById(R.id.card_add_friend));
        TestSupport.waitUntil(() -> tab("friend").isVisible());
        group.check(R.id.home);
        TestSupport.click(tab("home").getView().findViewById(R.id.iv_mian_mine));
        TestSupport.waitUntil(() -> tab("mine").isVisible());

        activity.showFirstUseDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        // The reset clears the recorded dialog, so the null check below proves that the second
        // call showed no dialog once the first one was confirmed.
        ShadowDialog.reset();
        activity.showFirstUseDialog();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushMessagesNotifyAnswerAndRecordTheAgreements() throws Exception {
        launch();
        EventBus.getDefault().post(new AddFriendEvent("TITLE_ADD_FRIEND", "13733334444"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("您有新的消息通知"));

        // The payload is the friend's number, a comma and a flag, and the dialog names that
        // number.
        EventBus.getDefault().post(new AddFriendEvent("TITLE_ACCEPT_FRIEND_REQUEST", FRIEND + ",0"));
        assertEquals(FRIEND + "同意您的好友添加申请", dialogText(R.id.dialog_prompt));
        friends();

        TestSupport.login(FRIEND);
        // FRIEND asks the server to see ME's location; ME then logs back in so the app acts as ME
        // again.
        TestSupport.service().requestFriendLocation(ME);
        TestSupport.login(ME);
        EventBus.getDefault().post(new AddFriendEvent("TITLT_FRIEND_LOCATION_REQUEST", FRIEND));
        assertEquals("让他查看", dialogText(R.id.tv_comfirm));
        assertEquals("残忍拒绝", dialogText(R.id.tv_cancel));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        // A ViewModelProvider on the activity returns the MainViewModel already held in the
        // activity's store, so its LiveData shows the result of the dialog's click.
        MainViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(MainViewModel.class);
        TestSupport.waitUntil(() -> viewModel.dealFriendLiveData.getValue() != null);
        assertTrue(viewModel.dealFriendLiveData.getValue().isSuccess());
        // The confirm button already dealt with the request, so dealing with it again fails.
        assertFalse(TestSupport.service().dealFriendLocationRequest(FRIEND, "1").isSuccess());

        EventBus.getDefault().post(new AddFriendEvent("TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", FRIEND + ",0"));
        // The acceptance adds the friend's entry to Constant.agreeList.
        assertEquals(FRIEND, Constant.agreeList.get(0).getFirendUserName());
        assertEquals("同意了您的位置查看申请", dialogText(R.id.tv_prompt));
    }

    @Test
    public void addingAFriendAsksForLocationThenChecksThenAsksTheServer() throws Exception {
        launch();
        // With location permission denied, addFriend asks to turn location on before it checks any
        // number.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.addFriend("13733334444");
        assertEquals("使用此功能需要使用定位功能，是否开启？", dialogText(R.id.tv_prompt));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        activity.addFriend("123");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        activity.addFriend(ME);
        assertEquals("不能添加自己好友", ShadowToast.getTextOfLatestToast());
        activity.addFriend(FRIEND);
        // The server reports the existing friend, so the dialog text is polled.
        TestSupport.waitUntil(() -> "对方已经是您的好友，请勿重新添加！".equals(dialogText(R.id.dialog_prompt)));
        // The new number logs in once and ME logs back in; after that, the request to that number
        // succeeds.
        TestSupport.login("13733334444");
        TestSupport.login(ME);
        activity.addFriend("13733334444");
        TestSupport.waitUntil(() -> dialogText(R.id.dialog_prompt).startsWith("您的好友请求已经发送成功"));
    }

    @Test
    public void theFriendTabAddsThroughTheInputDialogAndOpensAPathOncePerAgreement() throws Exception {
        launch();
        // Changes the UMENG_CHANNEL meta-data in the package info Robolectric holds, before the
        // friend tab is used.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "vivo");
        View friendTab = tab("friend").getView();
        TestSupport.click(friendTab.findViewById(R.id.ic_add_friend));
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(input).setText(ME);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());

        // One stored agreement for FRIEND lets one tap open the path screen, and the tap consumes
        // the entry.
        Constant.agreeList.add(new com.tortelin.wlkjdw.bean.ReplyViewFriendBean(FRIEND, true));
        TestSupport.row(friends(), 0).performClick();
        TestSupport.waitUntil(() -> Constant.agreeList.isEmpty());
        assertEquals(MovingPathActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());

        // With the list now empty, the same tap opens the request dialog naming the friend
        // instead.
        TestSupport.row(friends(), 0).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_name) != null);
        assertEquals(FRIEND, dialogText(R.id.tv_name));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        TestSupport.login(FRIEND);
        // Logged in as FRIEND, dealing with ME's request succeeds, which shows that the confirm
        // sent it; this is polled because the send is asynchronous.
        TestSupport.waitUntil(() -> TestSupport.service().dealFriendLocationRequest(ME, "0").isSuccess());
    }

    private static EditText findEdit(Dialog dialog) {
        // The AlertDialog's custom frame holds the view given to setView, and its first child is
        // taken as the input field.
        return (EditText) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    @Test
    public void whileChargingANonMemberTappingAFriendIsSentToPay() throws Exception {
        // isCharge=1 with no payment makes a tap on the friend row lead to PayActivity.
        launch("isCharge=1");
        TestSupport.row(friends(), 0).performClick();
        assertEquals(PayActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
    }
}
