/*
 * Carries either a finished banner load or a transport event, reusing the same untyped fields for
 * each constructor. Mode 0 shows or caches the slot's SessionTask through AdManager.showOrStore,
 * clears the slot's pending request and controller, and after a show asks AdManager for the next
 * ad. Mode 1 encodes an event with the named backend's CropRatio, queues a DispatchTask and
 * reports the outcome to the callback.
 */
package app.events;

import app.ads2.BannerLoadContext;

import app.session.SessionTask;

import app.task.TopBarCallback;

import backends.CropRatio;

import cache.TaskCache;

import camera.gesture.ResultCallback;

import scheduling.Backend;
import scheduling.DispatchTask;

import transport.EncodedEvent;
import transport.EventData;

import util.holder.TypedHolder;

import java.util.logging.Logger;

// Mode 0 hands a loaded banner to its pending request; mode 1 schedules a transport event.
public final class PendingAction implements Runnable {
    public final int mode;
    public final Object target;
    public final Object key;
    public final Object data;
    public final Object label;

    /**
     * key is the slot id used in pendingRequests and adViews; label is later passed to loadAd as
     * the ad unit id.
     */
    public PendingAction(AdSlot slot, String pendingKey, SessionTask task, String slotId) {
        this.mode = 0;
        this.target = slot;
        this.key = pendingKey;
        this.data = task;
        this.label = slotId;
    }

    /**
     * The fields are used differently from mode 0: label holds the callback and data holds the
     * event.
     */
    public PendingAction(Backend backend, EncodedEvent encodedEvent, ResultCallback resultCallback, EventData event) {
        this.mode = 1;
        this.target = backend;
        this.key = encodedEvent;
        this.label = resultCallback;
        this.data = event;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AdSlot slot = (AdSlot) target;
                AdManager mgr = slot.manager;
                TypedHolder pendingHolder = (TypedHolder) mgr.pendingRequests.get(key);
                // When there is no pending request, an empty holder stands in, so showOrStore sees
                // no callback and caches the ad unless ads are removed.
                if (pendingHolder == null) {
                    pendingHolder = new TypedHolder<>();
                }
                BannerLoadContext loadContext = pendingHolder.source;
                TopBarCallback callback = pendingHolder.value;
                TaskCache cache = mgr.readyAds;
                boolean success = AdManager.showOrStore(cache, (SessionTask) data, callback, loadContext);
                // Clearing the controller entry lets a later loadAd for this slot create a new
                // controller.
                mgr.setPendingRequest((String) key, null);
                mgr.setAdView((String) key, null);
                pendingHolder.value = null;
                pendingHolder.source = null;
                if (success) {
                    mgr.loadAd((String) label, null, null, true);
                }
                return;
            }
            default: {
                Backend backend = (Backend) target;
                EncodedEvent event = (EncodedEvent) key;
                String backendName = event.backendName;
                ResultCallback callback = (ResultCallback) label;
                EventData eventData = (EventData) data;
                Logger log = Backend.logger;
                try {
                    CropRatio stack = backend.registry.get(backendName);
                    // An unregistered backend is reported as an IllegalArgumentException, and
                    // nothing is queued.
                    if (stack == null) {
                        String msg = "Transport backend '" + backendName + "' is not registered";
                        log.warning(msg);
                        callback.onResult(new IllegalArgumentException(msg));
                        return;
                    }
                    EventData encoded = stack.encode(eventData);
                    backend.queue.enqueue(new DispatchTask(backend, event, encoded));
                    callback.onResult(null);
                } catch (Exception e) {
                    log.warning("Error scheduling event " + e.getMessage());
                    callback.onResult(e);
                }
                return;
            }
        }
    }
}
