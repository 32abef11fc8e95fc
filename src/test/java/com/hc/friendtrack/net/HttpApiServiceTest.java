/*
 * Exercises the HTTP service interface from HttpUtils against a StubServer that is started before
 * each test with key=value settings and stopped after it. One test logs in, checks that the
 * settings given to the server come back in the user's config, and shows that storing the returned
 * token is what turns a refused friend query into a successful one. The other stops the server
 * first and expects a failed response envelope with a network-error message rather than an
 * exception.
 */
package com.hc.friendtrack.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hc.friendtrack.TestSupport;
import com.hc.friendtrack.net.data.DataResponse;
import com.hc.friendtrack.net.req.LoginReq;
import com.hc.friendtrack.net.res.LoginRes;
import com.hc.friendtrack.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpApiServiceTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer("isCharge=1", "kfqq=777");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginReachesTheServerAndATokenOpensTheOtherCalls() {
        HttpApiService service = HttpUtils.getService(HttpApiService.class);
        // No token is stored yet, so the friend query comes back with the server's login-required
        // message.
        assertEquals("请先登录", service.queryFriend(0, 30).getMessage());

        DataResponse<LoginRes> login = service.login(new LoginReq("13912345678", "pw"));
        assertTrue(login.isSuccess());
        LoginRes.UserVoBean user = login.getData().getUserVo();
        assertEquals(1, user.getConfig().getIsCharge());
        assertEquals("777", user.getConfig().getKfqq());
        // The token must be written to SPUtils under this key before the next call, because only
        // then does the same query succeed.
        SPUtils.setParam("token", user.getToken());
        assertTrue(service.queryFriend(0, 30).isSuccess());
    }

    @Test
    public void aServerThatIsDownGivesAFailedEnvelope() {
        server.stop();
        DataResponse<LoginRes> response = HttpUtils.getService(HttpApiService.class).login(new LoginReq("13912345678", "pw"));
        assertFalse(response.isSuccess());
        assertEquals("网络错误", response.getMessage());
    }
}
