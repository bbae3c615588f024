/*
 * Receives progress updates for a preview processor and wakes threads that are waiting on its
 * lock; invoke forwards to a_2.p.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

import math.MathUtil;

import app.camera.menu.PhotoModeAdapter;

import preview.PreviewProcessor;

public final class t0_2 implements p_2.a_2, PhotoModeAdapter.ModeListener {
    public final Object b;

    public t0_2(Object decoder) {
        this.b = decoder;
    }

    public final void a(long position, long duration) {
        PreviewProcessor previewProcessor = (PreviewProcessor) this.b;
        // These fields are written before the lock is taken; only the check and the notify happen
        // under it.
        previewProcessor.position = position;
        previewProcessor.duration = duration;
        synchronized (previewProcessor.lock) {
            // notifyAll is called while holding the lock, as wait/notify requires. It wakes every
            // waiter only when hasReached is true for the new position and the processor's
            // interval.
            if (MathUtil.AdjustValueUtils.hasReached(previewProcessor.position, previewProcessor.interval)) {
                previewProcessor.lock.notifyAll();
            }
        }
    }

    @Override
    public final void invoke(Object obj) {
        a_2.p((b_2.a_2) this.b, (b_2) obj);
    }
}
