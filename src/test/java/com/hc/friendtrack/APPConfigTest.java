/*
 * Checks under Robolectric how APPConfig derives its answers from the stored settings: the login
 * JSON kept under logininfo, plus separate keys such as is_city_free, username and readprotocol.
 * storeLogin writes that JSON with a chosen charge flag, membership expiry and optional pay
 * prompt. Each test then checks APPConfig's getters against it. The last test checks that the
 * other package's APPConfig reads the same stored values.
 */
package com.hc.friendtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hc.friendtrack.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APPConfigTest {

    /**
     * Builds the login JSON as text with Alipay on, WeChat pay off, app id wx123 and QQ 55555; a
     * null payPrompt leaves the map object out.
     */
    private static void storeLogin(int isCharge, long expireTime, String payPrompt) {
        SPUtils.setParam("logininfo", "{\"userVo\":{\"config\":{\"isCharge\":" + isCharge
                + ",\"isAlipay\":1,\"isWchat\":0,\"wxAppid\":\"wx123\",\"kfqq\":\"55555\"},"
                + "\"productFeature\":{\"expireTime\":" + expireTime + "},"
                + (payPrompt == null ? "" : "\"map\":{\"isPayPrompt\":\"" + payPrompt + "\"},")
                + "\"token\":\"t\"}}");
    }

    @Test
    public void withoutLoginNothingIsChargedOrPaid() {
        // Robolectric starts each test with an empty store, so these are the answers when no login
        // is stored.
        assertFalse(APPConfig.isToll());
        assertFalse(APPConfig.isVip());
        assertEquals("0", APPConfig.getPayPrompt());
        assertFalse(APPConfig.isShowAlipay());
        assertEquals("", APPConfig.getQQ());
        assertEquals("", APPConfig.getWXpayId());
    }

    @Test
    public void chargingFollowsTheConfigUnlessTheCityIsFree() {
        storeLogin(1, 0, null);
        assertTrue(APPConfig.isToll());
        // is_city_free overrides the charge flag; it is set back to false before the next check.
        SPUtils.setParam("is_city_free", true);
        assertFalse(APPConfig.isToll());
        SPUtils.setParam("is_city_free", false);
        storeLogin(0, 0, null);
        assertFalse(APPConfig.isToll());
    }

    @Test
    public void membershipLastsUntilItsExpiry() {
        storeLogin(1, System.currentTimeMillis() + 60_000, null);
        assertTrue(APPConfig.isVip());
        // An expiry one millisecond in the past already counts as expired.
        storeLogin(1, System.currentTimeMillis() - 1, null);
        assertFalse(APPConfig.isVip());
    }

    @Test
    public void payPromptChannelsAndQqComeFromTheLoginInfo() {
        // Without the map object the prompt falls back to 0.
        storeLogin(1, 0, null);
        assertEquals("0", APPConfig.getPayPrompt());
        storeLogin(1, 0, "3");
        assertEquals("3", APPConfig.getPayPrompt());
        assertTrue(APPConfig.isShowAlipay());
        assertFalse(APPConfig.isShowWxPay());
        assertEquals("wx123", APPConfig.getWXpayId());
        assertEquals("55555", APPConfig.getQQ());
    }

    @Test
    public void userFieldsHaveDefaultsAndClearForgetsTheLogin() {
        assertEquals("保密", APPConfig.getUserSex());
        assertEquals("18", APPConfig.getUserAge());
        SPUtils.setParam("username", "13912345678");
        SPUtils.setParam("userpassword", "secret");
        SPUtils.setParam("readprotocol", true);
        assertTrue(APPConfig.isReadProtocol());
        APPConfig.clear();
        assertEquals("", APPConfig.getUserName());
        assertEquals("", APPConfig.getUserPassword());
        assertFalse(APPConfig.isReadProtocol());
        // clear stores savetime as 0 rather than removing it, since the -1 default is not what
        // comes back.
        assertEquals(0L, SPUtils.getParam("savetime", -1L));
    }

    @Test
    public void theOtherVersionsConfigReadsTheSameStore() {
        storeLogin(1, System.currentTimeMillis() + 60_000, "2");
        assertTrue(com.tortelin.wlkjdw.APPConfig.isToll());
        assertTrue(com.tortelin.wlkjdw.APPConfig.isVip());
        assertEquals("2", com.tortelin.wlkjdw.APPConfig.getPayPrompt());
        assertEquals("55555", com.tortelin.wlkjdw.APPConfig.getQQ());
    }
}
