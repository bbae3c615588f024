/*
 * Implements a view event listener whose start and stop hooks do nothing; the work happens when a
 * view becomes available. That method casts host, params, config, lock and callback to the types
 * taken by the second constructor, so it needs an instance built that way. It starts a task,
 * stores a wrapped action under the holder's lock, then passes the task's result to the callback.
 */
package app.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.Qq;
import com.google.android.gms.internal.ads.TE;
import com.google.android.gms.internal.ads.bF;
import com.google.android.gms.internal.ads.gj;
import com.google.android.gms.internal.ads.km;
import com.google.android.gms.internal.ads.oF;
import com.google.android.gms.internal.ads.qA;
import com.google.android.gms.internal.ads.tA;
import com.google.android.gms.internal.ads.vA;
import com.prilaren.zendavo.view.RadiusRelativeLayout;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

import app.sync.SyncHolder;
import app.viewevent.ViewEventListener;

public final class ViewClickHandler implements ViewEventListener {
    public final Object callback;
    public final Object config;
    public final Object host;
    public final Object lock;
    public final Object params;

    public ViewClickHandler(ConstraintLayout callback, ImageView params, RelativeLayout config, RadiusRelativeLayout lock, AppUIBoldTextView host) {
        this.callback = callback;
        this.params = params;
        this.config = config;
        this.lock = lock;
        this.host = host;
    }

    public ViewClickHandler(qA host, gj callback, bF params, TE config, SyncHolder lock) {
        this.host = host;
        this.callback = callback;
        this.params = params;
        this.config = config;
        this.lock = lock;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onViewAvailable(View view) {
        final vA component = ((qA)this.host).d;
        final tA request = new tA(Qq.r, null);
        // params and config are wrapped together and passed with the new request to a on the host
        // component's field a; the returned task feeds both the stored action and the callback.
        final km task = component.a.a(new oF((bF)this.params, (TE)this.config, null), request);
        // The task is wrapped with the index 7 before being stored.
        final IndexedAction action = new IndexedAction(7, task);
        final SyncHolder lock = (SyncHolder)this.lock;
        // The write happens under the holder's monitor, so other code that synchronizes on the
        // same holder sees the new action.
        synchronized (lock) {
            lock.value = action;
        }
        ((gj)this.callback).a(task.g());
    }
}
