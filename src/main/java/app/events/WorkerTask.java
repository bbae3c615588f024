/*
 * Runs, selected by mode, either the failure cleanup for a banner slot or a task meant for a
 * worker thread. The cleanup logs when a load context was waiting, then removes the slot's pending
 * request and controller so a later loadAd can start a new load. The worker mode runs the Runnable
 * and logs any Exception under the loader's tag.
 */
package app.events;

import app.session.SessionTask;

import edit.adjust.TextureLoader;

import util.holder.TypedHolder;

import android.util.Log;

// Mode 0 drops a failed banner request; mode 1 runs a task on the worker thread.
public final class WorkerTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;

    /**
     * The task argument is not stored; only the slot id is kept.
     */
    public WorkerTask(AdSlot slot, String slotId, SessionTask task) {
        this.mode = 0;
        this.target = slot;
        this.payload = slotId;
    }

    public WorkerTask(TextureLoader loader, Runnable runnable) {
        this.mode = 1;
        this.target = loader;
        this.payload = runnable;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AdSlot slot = (AdSlot) target;
                AdManager mgr = slot.manager;
                TypedHolder pendingHolder = (TypedHolder) mgr.pendingRequests.get(payload);
                if (pendingHolder == null) {
                    pendingHolder = new TypedHolder<>();
                }
                if (pendingHolder.source != null) {
                    String msg = "onAdFailed: ";
                    Log.e("", msg);
                }
                // The waiting callback is never called; the request is simply dropped.
                mgr.setPendingRequest((String) payload, null);
                mgr.setAdView((String) payload, null);
                pendingHolder.value = null;
                pendingHolder.source = null;
                return;
            }
            default: {
                TextureLoader loader = (TextureLoader) target;
                Runnable task = (Runnable) payload;
                try {
                    task.run();
                } catch (Exception e) {
                    String tag = loader.tag;
                    String msg = "runInWorkThread: ";
                    Log.e(tag, msg, e);
                }
                return;
            }
        }
    }
}
