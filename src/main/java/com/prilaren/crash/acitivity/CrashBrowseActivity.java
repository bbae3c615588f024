/*
 * Builds the crash log browser. onCreate wires the close button and one click listener per tab,
 * and creates two CrashLogAdapters that get different row callbacks. It then clicks selectTab so
 * the first tab's load runs at start. resetTabs clears all four tabs' selected state, showLoading
 * blanks the list by detaching its adapter, and loadSelectedLogs queries the store with an
 * ActivityHolder as the receiver.
 */
package com.prilaren.crash.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crash.browse.CloseClickListener;
import app.crash.browse.CrashLogCallback;
import app.crash.browse.CrashLogDialog;
import app.crash.browse.CrashLogRetryCallback;
import app.crash.browse.LocalLogTabClickListener;
import app.crash.browse.RemoteLogTabClickListener;
import app.crash.browse.SelectTabClickListener;
import app.crash.browse.ServerLogTabClickListener;
import app.screen.ActivityHolder;

import com.prilaren.crash.R;

import crash.report.CrashLogStore;
import crash.ui.CrashLogAdapter;

/**
 * Debug screen over debug_crash_record.json. Tabs: unresolved crashes (select), unresolved ANRs
 * (remote), resolved crashes (local), resolved ANRs (server). The unresolved tabs share
 * remoteLogAdapter, the resolved tabs share logAdapter.
 */
public class CrashBrowseActivity extends Activity {

    public View selectTab;
    public View remoteTab;
    public View localTab;
    public View serverTab;
    public RecyclerView logRecyclerView;
    public CrashLogAdapter logAdapter;
    public CrashLogAdapter remoteLogAdapter;
    public CrashLogDialog crashLogDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_browse);
        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        selectTab = findViewById(R.id.tv_tab_crash);
        remoteTab = findViewById(R.id.tv_tab_anr);
        localTab = findViewById(R.id.tv_tab_resolved_crash);
        serverTab = findViewById(R.id.tv_tab_resolved_anr);
        selectTab.setOnClickListener(new SelectTabClickListener(this));
        remoteTab.setOnClickListener(new RemoteLogTabClickListener(this));
        localTab.setOnClickListener(new LocalLogTabClickListener(this));
        serverTab.setOnClickListener(new ServerLogTabClickListener(this));
        // Each adapter gets its own listener class, CrashLogCallback for the unresolved list and
        // CrashLogRetryCallback for the resolved list, so a row tap is handled per tab group.
        remoteLogAdapter = new CrashLogAdapter();
        remoteLogAdapter.listener = new CrashLogCallback(this);
        logAdapter = new CrashLogAdapter();
        logAdapter.listener = new CrashLogRetryCallback(this);
        logRecyclerView = findViewById(R.id.rv_crash_log);
        // The layout manager is set once here, and the adapter is the only thing on the list that
        // changes afterwards.
        logRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // performClick goes through SelectTabClickListener, so the first tab opens by the same
        // path as a user tap. It has to stay after the adapters and recycler view are created.
        selectTab.performClick();
    }

    /**
     * Static and taking the activity, so code outside the instance, such as the tab listeners, can
     * clear every tab before one is marked selected.
     */
    public static void resetTabs(CrashBrowseActivity activity) {
        activity.selectTab.setSelected(false);
        activity.remoteTab.setSelected(false);
        activity.localTab.setSelected(false);
        activity.serverTab.setSelected(false);
    }

    public void showLoading() {
        // Setting a null adapter empties the visible list until an adapter is set again.
        logRecyclerView.setAdapter(null);
    }

    /** Unresolved crashes; the result is applied by ActivityHolder kind 3 while selectTab is selected. */
    public void loadSelectedLogs() {
        CrashLogStore.getInstance().queryLogs(new ActivityHolder(3, this), false, true);
    }
}
