/*
 * Its onClick body is empty, so a click routed here changes no state.
 */
package app.research.ui;

import android.view.View;

// No-op click handler.
public final class IgnoreClickListener implements View.OnClickListener {
    @Override public void onClick(View v) { }
}
