package com.prilaren.googleanalysis.debug.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.prilaren.googleanalysis.R;

import debugui.BackClickListener;
import debugui.ClearClickListener;

import app.adapter.DateListAdapter;

import eventlog.EventLogger;

import java.text.SimpleDateFormat;

/**
 * Debug screen that lists logged events by time, with back and clear buttons.
 */
public class EventBrowseActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public DateListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_browse);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_clear).setOnClickListener(new ClearClickListener(this));
        DateListAdapter dateListAdapter = new DateListAdapter();
        // Rows show the time as 24-hour hours, minutes and seconds with a trailing space, e.g.
        // "14:05:09 ".
        dateListAdapter.dateFormat = new SimpleDateFormat("HH:mm:ss ");
        adapter = dateListAdapter;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        // Item changes never resize the list itself, so RecyclerView can skip re-measuring the
        // whole view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        EventLogger.Holder.INSTANCE.getClass();
        throw null;
    }
}
