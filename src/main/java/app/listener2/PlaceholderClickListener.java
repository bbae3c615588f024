/*
 * View click listener that takes no action when clicked.
 */
package app.listener2;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
