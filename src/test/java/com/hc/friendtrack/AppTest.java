/*
 * Checks that the application Robolectric starts from the manifest is App. App.getIntance()
 * returns that same object, and its location service and push are set up. It also checks that
 * manifest metadata and the app name can be read.
 */
package com.hc.friendtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hc.friendtrack.utils.AppInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsFromItsManifestAndReadsItsSettings() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getIntance());
        assertNotNull(app.locationService);
        assertTrue(JPushInterface.isInited());
        assertEquals("hongsheng", AppInfoUtils.metadata("UMENG_CHANNEL"));
        assertEquals("http://localhost:8089/", AppInfoUtils.metadata("BASE_URL"));
        // A key missing from the metadata gives an empty string, not null.
        assertEquals("", AppInfoUtils.metadata("NO_SUCH_KEY"));
        assertEquals("好友定位", AppInfoUtils.getAppName());
    }
}
