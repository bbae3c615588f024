/*
 * Scrolls the bottom panel's recycler view back by offset pixels over 800 ms on an
 * accelerate-decelerate curve. It then posts SwitchRunnable with 3 after the same 800 ms, so that
 * step runs once the scroll has had time to finish.
 */
package app.edit.adjust;

import android.view.animation.AccelerateDecelerateInterpolator;

import app.album.handlers.SwitchRunnable;

import com.prilaren.zendavo.edit.bottompanel.EditPageBottomPanel;

public final class ScrollRunnable implements Runnable {
    public final EditPageBottomPanel panel;
    public final int offset;

    public ScrollRunnable(EditPageBottomPanel panel, int offset) {
        this.panel = panel;
        this.offset = offset;
    }

    @Override
    public final void run() {
        EditPageBottomPanel panel = this.panel;
        int offset = this.offset;
        // The distance is negated, so a positive offset moves the content back toward the start.
        panel.binding.recyclerView.smoothScrollBy(-offset, 0, new AccelerateDecelerateInterpolator(), 800);
        panel.binding.recyclerView.postDelayed(new SwitchRunnable(panel, 3), 800L);
    }
}
