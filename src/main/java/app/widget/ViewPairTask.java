package app.widget;

import android.view.View;

/**
 * Lays out a view against another once both are measured; kind 2 puts second just below first.
 */
public final class ViewPairTask implements Runnable {
    public final View first;
    public final View second;
    public final int kind;

    public ViewPairTask(View first, View second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            second.setY(first.getBottom());
        }
    }
}
