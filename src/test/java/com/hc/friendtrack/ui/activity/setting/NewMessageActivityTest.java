/*
 * Covers the friend-request screen and the share-code screen against a StubServer started before
 * each test. Two numbers each log in and send ME a friend request. ME then opens MainActivity to
 * hold the care list and NewMessageActivity to list the requests, and the test checks that
 * accepting moves a request into the care list while refusing only removes it. The share test
 * checks that a QR image has been set and that back closes the screen.
 */
package com.hc.friendtrack.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.friendtrack.MainActivity;
import com.hc.friendtrack.R;
import com.hc.friendtrack.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewMessageActivityTest {

    private static final String ME = "13912345678";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void confirmAcceptsIntoTheCareListCancelRefusesAndTheListFollows() {
        TestSupport.login(ME);
        for (String asker : new String[]{"13711112222", "13733334444"}) {
            // Each asker logs in before calling addFriend, so the request is sent from that number
            // to ME.
            TestSupport.login(asker);
            TestSupport.service().addFriend(ME);
        }
        // Logging back in as ME makes both activities and later service calls act for ME.
        TestSupport.login(ME);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView care = main.get().getSupportFragmentManager().findFragmentByTag("care").getView().findViewById(R.id.recyclerview);
        NewMessageActivity activity = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The requests load asynchronously, and the first row is the first asker.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("13711112222", ((TextView) TestSupport.row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        TestSupport.row(list, 0).findViewById(R.id.tv_comfirm).performClick();
        // Confirming removes the request from this list and adds the friend to MainActivity's care
        // list, which then holds two rows.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1 && care.getAdapter().getItemCount() == 2);

        // Refusing the last request empties the list, which shows the empty-data view. ME's friend
        // list keeps only the accepted friend.
        TestSupport.row(list, 0).findViewById(R.id.tv_cancel).performClick();
        View empty = activity.findViewById(R.id.ll_empty_data);
        TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(1, TestSupport.service().queryFriend(0, 30).getData().getPageInfo().getList().size());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        // MainActivity is driven through to destroy so it does not outlive the test.
        main.pause().stop().destroy();
    }

    @Test
    public void theShareScreenShowsTheShareCodeAndGoesBack() {
        ShareQRCodeActivity activity = Robolectric.buildActivity(ShareQRCodeActivity.class).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
