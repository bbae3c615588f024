/*
 * Shared, stateless click listener whose onClick ignores every click; one instance serves all
 * uses.
 */
package app.album.handlers;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(final View v) {
        // do nothing
    }
}
