package com.applovin.exoplayer2.ui;

import android.media.AudioTrack;

import app.preview.PreviewController;

/**
 * Merged playback tasks, picked by kind: 8 runs on the scheduler once playback stops, pausing
 * the audio track and telling each listener on its own handler.
 */
public final class n_2 implements Runnable {
    public final Object target;
    public final int kind;

    public n_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                PreviewController c = (PreviewController) target;
                AudioTrack track = c.audioTrack;
                if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
                    track.pause();
                }
                for (PreviewController.Listener l : c.listeners) {
                    l.getHandler().post(l::onPlayStopped);
                }
                break;
            }
        }
    }
}
