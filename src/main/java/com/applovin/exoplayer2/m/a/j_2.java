package com.applovin.exoplayer2.m.a;

import android.view.View;

import com.prilaren.zendavo.edit.video.EditVideoActivity;

/**
 * Merged main-thread tasks, picked by kind: 4 runs once the video editor's copy of the video and
 * its metadata are loaded; it drops the loading mask, sets the duration and builds the player.
 */
public final class j_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                EditVideoActivity activity = (EditVideoActivity) target;
                activity.binding.loadingView.clearAnimation();
                activity.binding.loadingMask.setVisibility(View.GONE);
                activity.initDuration();
                activity.setupPlayer();
                break;
            }
        }
    }
}
