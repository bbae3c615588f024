/*
 * Builds the uninstall feedback screen: it inflates the layout, sets up a vertical list of problem
 * rows backed by ProblemAdapter, starts two background tasks and attaches click handlers to the
 * back button and the two text links. While the screen exists, it is published through a weak
 * reference in the static UninstallState.activityRef, so other code can reach it without keeping
 * it alive. onDestroy drops that reference. On every resume, any object waiting in
 * UninstallState.state is cast to ImageRequest and handed to a background runnable.
 */
package com.prilaren.uninstall.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import uninstall.adapter.ProblemAdapter;

import app.analytics.ThreadUtils;

import app.callbacks.BaseActivity;

import app.camera2.ActionRunnable;

import app.callbacks.ActionClickListener2;
import app.callbacks.ActivityClickListener;
import app.callbacks.ActivityCloseClickListener;

import com.risingcabbage.hd.camera.R;

import config.DefaultConfig;

import imaging.ImageRequest;

import java.lang.ref.WeakReference;

import app.dispatch.StartupCallback;

import app.state.UninstallState;




public class UninstallActivity extends BaseActivity {

    /**
     * Assigned in the static block rather than at the declaration, so it is not a compile-time
     * constant, and other classes read the field at run time instead of inlining 0.
     */
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public TextView uninstallText;
    public TextView notUninstallText;
    public ImageView backButton;
    public RecyclerView problemList;
    public View rootView;
    public ProblemAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall);
        // The reference is stored before the views and tasks are set up, so anything started below
        // that looks up the activity through UninstallState already finds it.
        UninstallState.activityRef = new WeakReference<>(this);
        rootView = findViewById(R.id.rootView);
        backButton = findViewById(R.id.ivBack);
        notUninstallText = findViewById(R.id.tvNotUninstall);
        uninstallText = findViewById(R.id.tvUninstall);
        problemList = findViewById(R.id.rvProblem);
        uninstallText.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        problemList.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = problemList.getItemAnimator();
        // Turning off change animations stops rows that are updated in place from cross-fading.
        // The instanceof check skips this when a custom animator is installed that is not a
        // SimpleItemAnimator.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        adapter = new ProblemAdapter();
        problemList.setAdapter(adapter);
        // The listener is set after the adapter is created and attached, and it wraps this
        // activity.
        adapter.listener = new StartupCallback(this);
        ThreadUtils.executeOnBackground(new ActionRunnable(this, 7));
        ThreadUtils.executeOnBackground(DefaultConfig.INSTANCE);
        backButton.setOnClickListener(new ActivityClickListener(this, 3));
        notUninstallText.setOnClickListener(new ActivityCloseClickListener(this, 1));
        uninstallText.setOnClickListener(new ActionClickListener2(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 清除activity的弱引用
        if (UninstallState.activityRef != null) {
            UninstallState.activityRef.clear();
            UninstallState.activityRef = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 有未执行的回调
        if (UninstallState.state != null) {
            ImageRequest runnable = (ImageRequest) UninstallState.state;
            // This is app.callback.ActionRunnable, a different class from the imported
            // app.camera2.ActionRunnable. The state is not reset here, so the request is
            // resubmitted on each resume for as long as it stays non-null.
            ThreadUtils.executeOnBackground(new app.callback.ActionRunnable(runnable, 5));
        }
    }

}
