/*
 * Tests PayActivity against a StubServer whose settings switch the payment channels, the prompt
 * text and charging, with PayTask's answer injected for Alipay. open logs in, builds the activity
 * and waits for its three products. payAndWaitForTheWaitDialog presses pay, waits on the shared
 * PayViewModel until the wait-dialog flag is true, and returns the created order's id so the test
 * can push a payment notification with a chosen state. Outcomes show as VIP status, the activity
 * finishing, toasts and the dialog's visibility.
 */
package com.hc.friendtrack.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.hc.friendtrack.APPConfig;
import com.hc.friendtrack.R;
import com.hc.friendtrack.TestSupport;
import com.hc.friendtrack.ui.adapter.PayAdapter;
import com.hc.friendtrack.ui.viewmodel.PayViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private StubServer server;
    private ActivityController<PayActivity> controller;
    private PayActivity activity;

    @After
    public void tearDown() {
        // Clearing the injected answer first keeps one test's payment result from reaching the
        // next test.
        PayTask.setAnswer(null);
        // Every test must assign controller, including the one that builds the activity without
        // open.
        controller.pause().stop().destroy();
        server.stop();
    }

    private RecyclerView open(String... settings) throws Exception {
        server = TestSupport.startServer(settings);
        TestSupport.login("13912345678");
        controller = Robolectric.buildActivity(PayActivity.class).setup();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The product list fills asynchronously, and three rows mean it has loaded.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    private String promptText(int index) {
        // Entries of this array are what the server's isPayPrompt value selects between.
        return activity.getResources().getStringArray(R.array.tv_pay_prompt)[index];
    }

    private long payAndWaitForTheWaitDialog() {
        TestSupport.click(activity.findViewById(R.id.tv_comfirm));
        PayViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(PayViewModel.class);
        // The flag turns true after the order exists, so createOrderLiveData holds it when read.
        // Its string id is parsed to the long that paymentNotification takes.
        TestSupport.waitUntil(() -> Boolean.TRUE.equals(viewModel.dialogLiveData.getValue()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return Long.parseLong(viewModel.createOrderLiveData.getValue().getData().getOrderVo().getId());
    }

    @Test
    public void theProductsShowTheFirstHighlightedAndATapMovesTheHighlight() throws Exception {
        RecyclerView list = open("isPayPrompt=2");
        PayAdapter adapter = (PayAdapter) list.getAdapter();
        // The first product starts selected. Tapping row 1 moves both the selection and the
        // highlight colour to it.
        assertEquals(0, adapter.getSelect());
        TestSupport.row(list, 1).performClick();
        assertEquals(1, adapter.getSelect());
        TextView name = TestSupport.row(list, 1).findViewById(R.id.tv_product_name);
        assertEquals(ContextCompat.getColor(activity, R.color.color_F95450), name.getCurrentTextColor());
        assertEquals("季度会员", name.getText().toString());

        // "isPayPrompt=2" selects entry 2 of the prompt array, and the agreement link opens the
        // page with type 0.
        assertEquals(promptText(2), ((TextView) activity.findViewById(R.id.tv_pay_prompt)).getText().toString());
        activity.findViewById(R.id.tv_read_xieyi).performClick();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void anUnknownPromptTakesTheFirstTextAndHidesTheLink() throws Exception {
        // A value outside the array falls back to entry 0 and hides the agreement link.
        open("isPayPrompt=9");
        assertEquals(promptText(0), ((TextView) activity.findViewById(R.id.tv_pay_prompt)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_read_xieyi).getVisibility());
        TestSupport.click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNeitherChannelItClosesAtOnce() throws Exception {
        // With Alipay off and WeChat not enabled, the activity toasts and finishes during setup,
        // so open's wait for products is not used.
        server = TestSupport.startServer("isAlipay=0");
        TestSupport.login("13912345678");
        controller = Robolectric.buildActivity(PayActivity.class).setup();
        assertEquals("暂不支持付款", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void alipayAsServedAnswersCancelledAndNothingIsPaid() throws Exception {
        // With no injected answer, PayTask reports a cancellation, nobody becomes a member and the
        // screen stays open.
        open();
        TestSupport.click(activity.findViewById(R.id.tv_comfirm));
        TestSupport.waitUntil(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(APPConfig.isVip());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidOrderMakesAMemberAndCloses() throws Exception {
        open();
        // "9000" only makes the client wait. Membership comes when the server is notified with
        // state 2, which also closes the activity and dismisses the dialog.
        PayTask.setAnswer(Map.of("resultStatus", "9000"));
        long order = payAndWaitForTheWaitDialog();
        assertFalse(APPConfig.isVip());
        server.paymentNotification(order, 2);
        TestSupport.waitUntil(activity::isFinishing);
        assertTrue(APPConfig.isVip());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refundedClosedAndUnreachableOrdersToastTheirState() throws Exception {
        open();
        PayTask.setAnswer(Map.of("resultStatus", "8000"));
        // States 3 and 4 each toast their own text and grant no membership.
        server.paymentNotification(payAndWaitForTheWaitDialog(), 3);
        TestSupport.waitUntil(() -> "交易已退款".equals(ShadowToast.getTextOfLatestToast()));
        server.paymentNotification(payAndWaitForTheWaitDialog(), 4);
        TestSupport.waitUntil(() -> "交易已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(APPConfig.isVip());
        payAndWaitForTheWaitDialog();
        // Stopping the server during the third wait ends in a network-error toast and a dismissed
        // dialog.
        server.stop();
        TestSupport.waitUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatPayWithoutWeChatInstalledAsksToInstallIt() throws Exception {
        // WeChat is the only channel and has an app id set. Because WeChat is not installed, a
        // toast asks for it and no wait dialog is showing.
        open("isAlipay=0", "isWchat=1", "wxAppid=wx0123456789");
        TestSupport.click(activity.findViewById(R.id.tv_comfirm));
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected text ends with a space, so the comparison is exact to that character.
        assertEquals("请先安装微信 ", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
