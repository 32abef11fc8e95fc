/*
 * Drives the help screen and three list adapters under Robolectric and checks what the user sees.
 * The activity test clicks the radio buttons and reads the pager's current page, then checks a
 * page's text, the pager's touch handling and the back button. Each adapter test wraps its adapter
 * in a RecyclerView through the list helper and reads one laid-out row through TestSupport.row.
 */
package com.hc.friendtrack.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.friendtrack.R;
import com.hc.friendtrack.TestSupport;
import com.hc.friendtrack.bean.HealthReminderBean;
import com.hc.friendtrack.ui.adapter.HealthReminderAdapter;
import com.hc.friendtrack.ui.adapter.MainFeaturesAdapter;
import com.hc.friendtrack.ui.adapter.VoiceMemoAdapter;
import com.hc.friendtrack.ui.customerview.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UseHelpActivityTest {

    /**
     * The Robolectric application context, used both to build the lists and to inflate the adapter
     * rows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theRadioButtonsChooseThePagesSwipingIsOffAndBackCloses() {
        UseHelpActivity activity = Robolectric.buildActivity(UseHelpActivity.class).setup().get();
        NoScrollViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.rb_sos).performClick();
        // rb_sos selects page index 2 and rb_path selects index 1, so a click can move the pager
        // in either direction.
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.rb_path).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The path page is the manager's second fragment, and its help text is read from that
        // fragment's inflated view.
        TextView text = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tv_help_text);
        assertTrue(text.getText().toString().contains("轨迹"));
        // A single down touch at (10, 10) with no meta state; a false return means the pager does
        // not consume it, so a drag cannot start from it.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        TestSupport.click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    /**
     * A RecyclerView lays out no rows without a layout manager, so the linear one is set before
     * the adapter; TestSupport.row can then find the row at a position.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return list;
    }

    @Test
    public void theHealthReminderRowsShowFrequencyTimeAndTheCheck() {
        // Row 1 is the second period, so the unchecked first period cannot satisfy the checkbox
        // assertion by accident.
        View row = TestSupport.row(list(new HealthReminderAdapter(Arrays.asList(
                new HealthReminderBean.Period("每天", "08:00", false),
                new HealthReminderBean.Period("每周", "20:30", true)), context)), 1);
        assertEquals("每周", ((TextView) row.findViewById(R.id.tv_frequency)).getText().toString());
        assertEquals("20:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.cb_select)).isChecked());
    }

    @Test
    public void theFeatureRowsTakeTheirNameAndTheIconOfTheirPosition() {
        View row = TestSupport.row(list(new MainFeaturesAdapter(Arrays.asList("定位", "轨迹", "求助"), context)), 2);
        assertEquals("求助", ((TextView) row.findViewById(R.id.tv_features_name)).getText().toString());
        // Position 2 maps to ic_feature_3, so the icon follows the position counted from one; the
        // resource id is read from the drawable's shadow, since the view only holds the background
        // drawable.
        assertEquals(R.drawable.ic_feature_3,
                shadowOf(row.findViewById(R.id.iv_features_avater).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theVoiceMemoRowsShowTheLengthAndTheDateOfTheFileName() {
        String path = "/sdcard/memo/1700000000000.mp4";
        // Robolectric's media player reports a duration of 125000 ms, with no preparation delay,
        // for this path; 125000 ms is 125 s, which is 2 min 5 s and so reads "02:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(125000, 0));
        View row = TestSupport.row(list(new VoiceMemoAdapter(Collections.singletonList(path), context)), 0);
        assertEquals("02:05", ((TextView) row.findViewById(R.id.tv_voice_time)).getText().toString());
        // The expected text is formatted at run time in the JVM's zone and locale, so the check
        // holds wherever the test runs; the digits of the file name are read as epoch
        // milliseconds.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(1700000000000L)),
                ((TextView) row.findViewById(R.id.tv_voice_name)).getText().toString());
    }
}
