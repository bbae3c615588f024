/*
 * Turns a click into a request to enter the album's selection mode, gated by a shared throttle key
 * so rapid repeat taps do not stack.
 */
package app.album.handlers;

import android.view.View;

import app.analytics.ClickThrottle;
import com.prilaren.zendavo.album.AlbumActivity;

public final class AlbumSelectClickListener implements View.OnClickListener {
    public final AlbumActivity activity;

    public AlbumSelectClickListener(final AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // enterSelectMode(true) runs only when ClickThrottle grants the enterSelect key with a 200
        // ms window.
        if (ClickThrottle.tryAcquireKey("enterSelect", 200L)) {
            activity.enterSelectMode(true);
        }
    }
}
