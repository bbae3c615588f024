package app.research.ui;

import android.view.View;

// Click listener that does nothing.
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Does nothing; a view using it gets no side effect on click.
     */
    @Override public void onClick(View v) { }
}
