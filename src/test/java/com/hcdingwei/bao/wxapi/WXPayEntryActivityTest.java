/*
 * Checks that a WeChat payment answer reaches the app's entry activity and becomes a
 * PaySuccessEvent on the default EventBus. answer builds the response bundle, sends it through the
 * SDK's own send path from a context that reports the WeChat package, and launches whatever
 * activity the manifest resolves for the recorded intent. A response with errCode 0 posts one
 * event and finishes the screen, while -2 posts none.
 */
package com.hcdingwei.bao.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.hc.friendtrack.event.PaySuccessEvent;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * A subscriber on the default EventBus that counts each PaySuccessEvent it receives.
     */
    public static class PayListener {
        int count;

        @Subscribe
        public void onPaid(PaySuccessEvent event) {
            count++;
        }
    }

    /** WeChat's answer as its SDK sends it to the app's package, opened where the system resolves it. */
    private static Activity answer(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response fields are written into the bundle that the intent will carry.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The target is the app's own package name followed by .wxapi.WXPayEntryActivity.
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        // send takes the sender's package from the context, so the wrapper reports the WeChat
        // package in place of the app's own.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The activity class comes from the manifest's resolution of the intent, not from a class
        // named in the test.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void aFinishedPaymentIsHandedOnAsPaySuccessEvent() throws Exception {
        PayListener listener = new PayListener();
        EventBus.getDefault().register(listener);
        Activity paid = answer(0);
        assertEquals(1, listener.count);
        assertTrue(paid.isFinishing());
        answer(-2);
        // The second answer, with errCode -2, leaves the count at 1.
        assertEquals(1, listener.count);
        EventBus.getDefault().unregister(listener);
    }
}
