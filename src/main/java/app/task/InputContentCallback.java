/*
 * Groups four unrelated callbacks behind one object, and each method casts target to the type it
 * needs. onItemSelected switches the camera mode from a list pick. commitContent turns
 * IME-supplied content into a payload for an edit text. register adds an analytics listener,
 * updatePosition records playback times on a video renderer and execute cleans up a component's
 * event store.
 */
package app.task;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputContentInfo;

import app.camera.support.ViewAnimUtils;
import app.eventproxy.ListenerStore;
import app.events.AnalyticsEventListener;
import app.events.DeferredRegistrar;
import app.events.ListenerRegistrar;
import app.geometry.GeometryUtils;
import app.player.VideoRenderer;
import app.scheduling.ComponentHolder;
import app.sync.TaskQueue;
import app.ui.adapter2.SelectableListAdapter;
import app.viewcompat.ContentDispatcher;
import app.viewcompat.ContentPayload;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.prilaren.zendavo.MainActivity;

/**
 * target's type depends on the method: MainActivity, AppCompatEditText, ListenerStore, VideoRenderer
 * or ComponentHolder.
 */
public final class InputContentCallback implements SelectableListAdapter.ItemSelectListener, ListenerRegistrar, TaskQueue.Executable {

    public final Object target;

    public InputContentCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onItemSelected(int i, Object item) {

            Integer value = (Integer) item;

            MainActivity activity = (MainActivity) target;

            // A pick made while a mode switch is still running is dropped, so the list neither
            // scrolls nor starts a second switch.
            if (activity.modeSwitching) {
                return;
            }

            // The list is centered on the picked position before selectMode runs, and selectMode
            // receives the item's Integer value, not the position.
            ViewAnimUtils.centerItem(i, 0, activity.binding.modeList, true);

            activity.selectMode(value);
    }

    public boolean commitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle opts) {
        int SDK_INT = Build.VERSION.SDK_INT;
        // Bit 1 of flags asks for read permission on the content URI. That is only requested on
        // API 25 and above, and a failure there rejects the content by returning false.
        if (SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentInfoCompat.unwrap();
            if (opts == null) {
                opts = new Bundle();
            } else {
                // Copying the Bundle keeps the caller's opts unchanged when the content info extra
                // is added.
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri()));
        ContentPayload.Builder builder;
        // API 31 and above use the platform builder, and older versions fill a legacy builder.
        // Both get the same clip, source code 2, link URI and extras.
        if (SDK_INT >= 31) {
            builder = new ContentPayload.PlatformBuilder(clipData, 2);
        } else {
            ContentPayload.LegacyBuilder legacyBuilder = new ContentPayload.LegacyBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(inputContentInfoCompat.getLinkUri());
        builder.setExtras(opts);
        // Returns true only when the dispatcher returns null. Any non-null return from
        // dispatchContent makes commitContent return false.
        return ContentDispatcher.dispatchContent((AppCompatEditText) target, builder.build()) == null;
    }

    @Override
    public void register(AnalyticsEventListener listener) {

        ListenerStore store = (ListenerStore) target;

            // Locking the store keeps the deferred check, the pending-list add and the
            // registration together when several threads register at once.
            synchronized (store) {
                // With a DeferredRegistrar the listener is also kept in pendingListeners. It is
                // registered with the current registrar in both cases.
                if (store.registrar instanceof DeferredRegistrar) {
                    store.pendingListeners.add(listener);
                }
                store.registrar.register(listener);
            }
    }

    public void updatePosition(long l, long l2) {

        VideoRenderer renderer = (VideoRenderer) target;

        // Both times are written before the lock is taken, so the comparison below sees the new
        // lastTime.
        renderer.lastTime = l;
        renderer.targetTime = l2;
        synchronized (renderer.texIds) {
            // notifyAll wakes every thread waiting on texIds, but only once seekPos is at or
            // before lastTime. While seekPos is still ahead, waiters stay blocked.
            if (GeometryUtils.FloatCompare.lessOrEqual(renderer.seekPos, renderer.lastTime)) {
                renderer.texIds.notifyAll();
            }
        }
    }

    @Override
    public Object execute() {
        ((ComponentHolder) target).eventStore.cleanUp();

        return null;
    }
}
