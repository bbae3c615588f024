/*
 * Runs one of several unrelated callbacks chosen by type, with the shared target and data fields
 * cast to whatever that branch needs. Type 0 forwards a decoder-disabled event to an
 * EventDispatcher. Type 1 dismisses a dialog and may show a pop ad. Type 2 passes on a successful
 * download state. Any other type clears a renderer's player and counts down a latch. A caller that
 * pairs a type with the wrong object types gets a ClassCastException when the runnable runs.
 */
package com.applovin.exoplayer2.m;

import android.util.Log;
import android.view.View;

import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import app.player.SafeTask;
import com.prilaren.zendavo.util.download.DownloadState;

import app.compat.VideoPlayer;
import app.dialog.ConfirmDialog;
import app.clicks.LowLightResultCallback;
import app.session.SessionRef;
import app.player.VideoRenderer;
import app.ads2.PopAdManager;
import tutorial.DownloadStateObserver;

import java.util.concurrent.CountDownLatch;

public final class CallbackRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object data;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                EventListener.EventDispatcher.dispatchDisabled(
                        (EventListener.EventDispatcher) target, (com.applovin.exoplayer2.c.e_2) data);
                return;
            case 1:
                {
                    // ResultRunnable type 1 posts this branch with runOnUiThread after its save
                    // attempt, so the dismissal and the ad call run on the UI thread.
                    LowLightPreviewActivity activity = (LowLightPreviewActivity) target;
                    ConfirmDialog dialog = (ConfirmDialog) data;
                    dialog.dismiss();
                    PopAdManager.showPopAdIfNeeded(activity.binding.root, new LowLightResultCallback());
                    return;
                }
            case 2:
                {
                    DownloadStateObserver listener = (DownloadStateObserver) target;
                    DownloadState state = (DownloadState) data;
                    if (state == DownloadState.SUCCESS) {
                        // Only SUCCESS is passed on, wrapped in a SafeTask of type 2 and run
                        // directly on the current thread; every other state is dropped.
                        new SafeTask(2, listener, state).run();
                    }
                    return;
                }
            default:
                {
                    VideoRenderer processor = (VideoRenderer) target;
                    CountDownLatch latch = (CountDownLatch) data;
                    SessionRef pipeline = processor.player;
                    // Setting player to null at the end makes a repeated run skip this block, so
                    // start and the gc request happen at most once per player.
                    if (pipeline != null) {
                        Log.e("VPlayer release", "release");
                        ((VideoPlayer) pipeline.videoPlayer).start();
                        System.gc();
                        processor.player = null;
                    }
                    // The latch is counted down whether or not a player existed, so a thread
                    // waiting on it is released in both cases.
                    latch.countDown();
                    return;
                }
        }
    }

    /**
     * The arguments come in the order target, data, type, which differs from the field order.
     */
    public CallbackRunnable(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }
}
