/*
 * Opens the web screen the way the app does, through JumpUtils.goWeb, and checks which asset page
 * loads, the JavaScript bridge, the tab switch and the two buttons of the confirm bar. The
 * readprotocol preference is the one stored value checked after a click: confirming sets it true,
 * and the other button leaves its false default.
 */
package com.hc.friendtrack.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.hc.friendtrack.MainActivity;
import com.hc.friendtrack.R;
import com.hc.friendtrack.TestSupport;
import com.hc.friendtrack.utils.JumpUtils;
import com.hc.friendtrack.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * goWeb starts the activity from the application, and Robolectric only records that intent;
     * the intent is taken back and used to build the activity, so the extras arrive as goWeb set
     * them.
     */
    private WebActivity open(int type, boolean isShowComfirm) {
        JumpUtils.goWeb(type, isShowComfirm);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static String url(WebActivity activity) {
        // Reads the last URL the WebView was asked to load, through its shadow.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void theAgreementPageGreetsThroughTheBridgeAndTheTabsSwitchPages() {
        WebActivity activity = open(0, false);
        assertEquals("file:///android_asset/agreement.html", url(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_comfirm).getVisibility());
        // The bridge object is fetched by the name it was registered under, and its methods are
        // called directly, as page script would call them.
        WebActivity.JsInterface bridge = (WebActivity.JsInterface) shadowOf((WebView) activity.findViewById(R.id.webview))
                .getJavascriptInterface("LocationObject");
        assertEquals("好友定位", bridge.getAppName());
        assertEquals("好友定位科技有限公司", bridge.getCompanyName());
        activity.findViewById(R.id.rb_privacy_protocol).performClick();
        assertEquals("file:///android_asset/privacy.html", url(activity));
        TestSupport.click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyOtherTypeOpensThePrivacyPage() {
        // Type 1 loads the same privacy page that the privacy tab loads.
        assertEquals("file:///android_asset/privacy.html", url(open(1, false)));
    }

    @Test
    public void confirmingStoresTheAgreementAndOpensTheMainScreen() {
        WebActivity activity = open(0, true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_comfirm).getVisibility());
        TestSupport.click(activity.findViewById(R.id.tv_comfirm));
        assertTrue((boolean) SPUtils.getParam("readprotocol", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOtherButtonClosesWithoutStoring() {
        WebActivity activity = open(0, true);
        TestSupport.click(activity.findViewById(R.id.tv_finsh));
        assertTrue(activity.isFinishing());
        // Read with false as the default, so a key that was never written counts as not stored.
        assertFalse((boolean) SPUtils.getParam("readprotocol", false));
    }
}
