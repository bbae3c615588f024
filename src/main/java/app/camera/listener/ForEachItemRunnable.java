/*
 * Calls the preview's loadBitmap once for each index from 0 to the list size minus one, running
 * the optional callback after every load. Only the list's size is read here, and all work runs on
 * whichever thread executes this Runnable.
 */
package app.camera.listener;

import com.prilaren.zendavo.view.HDRPreviewView;

import java.util.List;

public final class ForEachItemRunnable implements Runnable {

    public final HDRPreviewView view;
    public final List list;
    public final Runnable callback;

    public ForEachItemRunnable(HDRPreviewView view, List list, Runnable callback) {
        this.view = view;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public final void run() {
        for (int i = 0; i < list.size(); i++) {
            view.loadBitmap(i);
            if (callback != null) {
                callback.run();
            }
        }
    }
}
