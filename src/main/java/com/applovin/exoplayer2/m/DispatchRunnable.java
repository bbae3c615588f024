/*
 * Runs one of two callbacks chosen by type. Type 0 forwards a decoder-enabled event to an
 * EventDispatcher, and any other type loads a list of media into an album preview screen. Each
 * branch casts target and data, so the caller must pair them with the type.
 */
package com.applovin.exoplayer2.m;

import android.view.View;

import com.prilaren.zendavo.album.AlbumPreviewActivity;

import java.util.List;

public final class DispatchRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object data;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                EventListener.EventDispatcher.dispatchEnabled(
                        (EventListener.EventDispatcher) target, (com.applovin.exoplayer2.c.e_2) data);
                return;
            default:
                {
                    AlbumPreviewActivity activity = (AlbumPreviewActivity) target;
                    List list = (List) data;
                    // If the activity is already gone it is finished instead of updated, so none
                    // of its views or its adapter are touched.
                    if (activity.isActivityGone()) {
                        activity.finish();
                    } else {
                        // mediaList is refilled in place from the passed list, which drops every
                        // earlier entry before the adapter gets it.
                        activity.mediaList.clear();
                        activity.mediaList.addAll(list);
                        activity.adapter.setItems(activity.mediaList);
                        // removeCurrentItem runs after the adapter has the new items, and the
                        // content is made visible only after that.
                        activity.removeCurrentItem();
                        activity.binding.rlContent.setVisibility(View.VISIBLE);
                    }
                    return;
                }
        }
    }

    public DispatchRunnable(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }
}
