/*
 * Click listener used by two screens. kind picks both the action and the type that target is cast
 * to, so target must be an HDRPreviewActivity for kinds 0 and 1 and an AlbumActivity for kind 2,
 * or the click throws ClassCastException.
 */
package app.clicks;

import android.view.View;

import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.album.AlbumActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any other kind does nothing.
        switch (kind) {
            case 0:
            case 1:
                // HDR mode tabs.
                ((HDRPreviewActivity) target).onTabSelected(view);
                break;
            case 2:
                // Leaves multi-select; outside it, closes the album as its other case-2 clicks do.
                if (!((AlbumActivity) target).multiSelectMode) ((AlbumActivity) target).finish();
                ((AlbumActivity) target).setMultiSelectMode(false);
                break;
        }
    }
}
