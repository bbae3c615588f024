/*
 * Shows recorded events as a scrollable list. onCreate wires the back and clear buttons and builds
 * an EventRecordAdapter with a time-of-day format. It attaches that adapter to a vertical
 * RecyclerView, then copies the logger's records into the adapter while holding the logger's lock,
 * and refreshes the view.
 */
package com.prilaren.googleanalysis.debug.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseActivity;

import com.prilaren.googleanalysis.R;

import debugui.BackClickListener;
import debugui.ClearClickListener;

import app.debug.VersionLogger;
import app.debug.adapter.EventRecordAdapter;

import java.util.ArrayList;

import java.text.SimpleDateFormat;

public class EventBrowseActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public EventRecordAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_browse);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_clear).setOnClickListener(new ClearClickListener(this));
        EventRecordAdapter dateListAdapter = new EventRecordAdapter();
        // The pattern gives 24-hour time with a trailing space, e.g. "14:05:09 " for five past two
        // in the afternoon.
        dateListAdapter.dateFormat = new SimpleDateFormat("HH:mm:ss ");
        adapter = dateListAdapter;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        VersionLogger logger = VersionLogger.InstanceHolder.instance;
        // The ArrayList copy gives the adapter its own snapshot, so records added to
        // logger.records later don't show until the screen copies them again.
        synchronized (logger) {
            adapter.records = new ArrayList<>(logger.records);
        }
        adapter.notifyDataSetChanged();
    }
}
