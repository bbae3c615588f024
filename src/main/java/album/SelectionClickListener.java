/*
 * Handles a click by running the action that kind selects on target. Only kind 0 does anything;
 * any other kind leaves the click with no effect.
 */
package album;

import android.view.View;

import com.prilaren.zendavo.album.AlbumActivity;

public final class SelectionClickListener implements View.OnClickListener {
    /**
     * Picks the action; kind 0 requires target to be an AlbumActivity.
     */
    public final int kind;
    public final Object target;

    public SelectionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The empty album's way back to the camera screen that opened it.
                AlbumActivity activity = (AlbumActivity) target;
                activity.finish();
                break;
            }
        }
    }
}
