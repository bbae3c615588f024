/*
 * A click hides the given TipView as INVISIBLE, so it still takes its layout space.
 */
package app.research.ui;

import android.view.View;

// Hides the tip view when clicked.
public final class TipCloseListener implements View.OnClickListener {
    public final TipView view;
    public TipCloseListener(TipView view) { this.view = view; }
    @Override public void onClick(View v) {
        view.setVisibility(View.INVISIBLE);
    }
}
