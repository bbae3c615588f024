/*
 * Its onClick reads PlaceholderView.NO_STATE into a local and has no other effect.
 */
package app.research.ui;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
        int state = PlaceholderView.NO_STATE;
    }
}
