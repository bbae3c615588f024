/*
 * Two Robolectric tests of the debug tooling. The first launches the app through a shortcut with
 * debug logging on and checks that an event reaches the log and the event browser's list. It then
 * clears that event from both the list and the logger's records. The second drives a
 * version-filter adapter directly, reusing one row holder for two positions to check that a
 * rebound row shows the filter state and not an earlier click.
 */
package com.prilaren.googleanalysis.debug.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.prilaren.googleanalysis.R;
import com.prilaren.zendavo.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.debug.VersionLogger;
import app.debug.adapter.VersionFilterAdapter;
import app.debug.view.VersionFilterController;
import app.debug.view.VersionFilterState;

import com.prilaren.googleanalysis.debug.bean.VersionRecord;

import java.util.Arrays;

/** Analytics from a job reach the Firebase stand-in and, in debug mode, the event browser. */
@RunWith(RobolectricTestRunner.class)
public class EventBrowseActivityTest {

    /**
     * Runs once before all tests, so every launch in the class finds the servers already started.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Test
    public void shortcutEventIsSentListedAndCleared() throws Exception {
        // Set before the launch so the logger keeps records for the browser to list; the flag sits
        // on a static holder's instance, so it stays on for later tests in the same process.
        VersionLogger.InstanceHolder.instance.debugEnabled = true;
        StartApp.launch("shortcut2", 1);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("\u9632\u5378\u8f7d_\u70b9\u51fbphoto")));

        EventBrowseActivity browser = Robolectric.buildActivity(EventBrowseActivity.class).setup().get();
        assertTrue(browser.adapter.records.stream().anyMatch(r -> r.event.equals("\u9632\u5378\u8f7d_\u70b9\u51fbphoto")));
        // Clearing must empty both the browser's adapter and the logger's own record list, which
        // the next two asserts check separately.
        browser.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, browser.adapter.getItemCount());
        assertEquals(0, VersionLogger.InstanceHolder.instance.records.size());
    }

    @Test
    public void recycledVersionRowShowsTheFilterState() {
        VersionRecord a = new VersionRecord(), b = new VersionRecord();
        a.version = "1.8";
        b.version = "1.7";
        VersionFilterAdapter adapter = new VersionFilterAdapter();
        adapter.records = Arrays.asList(a, b);
        VersionFilterState state = new VersionFilterState();
        adapter.listener = new VersionFilterController(state);
        // One holder, bound first to position 0 and then to position 1, imitates RecyclerView
        // recycling a row.
        VersionFilterAdapter.VersionFilterHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // The click goes through the controller into the shared state, so version 1.8 becomes the
        // only filtered version.
        row.itemView.performClick();
        adapter.onBindViewHolder(row, 1);
        // Bound now to 1.7, the checkbox must not keep the tick left from 1.8, while the state
        // still lists only 1.8.
        assertFalse(row.checkBox.isChecked());
        assertEquals(Arrays.asList("1.8"), state.versions);
    }
}
