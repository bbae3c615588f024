/*
 * Touch handler for one album grid cell that tells a quick tap from a hold of 300 ms or more. A
 * down event records x and time and posts a DispatchTask for this listener to run 300 ms later. A
 * move event after 300 ms that stays inside the slop calls handleSelectionTap, unless holdHandled
 * is already set. An up event inside the time and the slop either toggles the cell in multi-select
 * mode or opens the preview; a wide move in multi-select mode sets the activity's current
 * position.
 */
package album.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.camera.support.ClickThrottle;
import app.camera.support.FeedbackHelper;
import app.clicks.DispatchTask;
import app.media2.MediaItem;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;

public final class AlbumTouchListener implements View.OnTouchListener
{
    public final AlbumGridAdapter.GridItemHolder holder;
    public final MediaItem item;
    public boolean pressed;
    public final int position;
    /**
     * Scaled touch slop in pixels, read once at construction; taps and holds must stay within it
     * horizontally.
     */
    public final int touchSlop;
    public float downX;
    public long downTime;
    /**
     * Set once the hold action has run for the current touch, and cleared on each down event.
     */
    private boolean holdHandled;
    
    public AlbumTouchListener(final AlbumGridAdapter.GridItemHolder holder, final int position, final MediaItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
        this.touchSlop = ViewConfiguration.get(App.appContext).getScaledTouchSlop();
    }
    
    /**
     * FeedbackHelper.show is called only outside multi-select mode or when no activity is
     * attached; setCurrentPosition runs whenever an activity is attached.
     */
    public final void handleSelectionTap() {
        this.holdHandled = true;
        final AlbumActivity albumActivity = this.holder.adapter.albumActivity;
        if (albumActivity == null || !albumActivity.multiSelectMode) {
            FeedbackHelper.show();
        }
        final AlbumActivity albumActivity2 = this.holder.adapter.albumActivity;
        if (albumActivity2 != null) {
            albumActivity2.setCurrentPosition(this.position);
        }
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Masked codes follow MotionEvent: 0 is down, 1 up, 2 move and 3 cancel; any other code,
        // such as a second pointer, returns true and changes nothing.
        final int actionMasked = motionEvent.getActionMasked();
        final AlbumGridAdapter.GridItemHolder holder = this.holder;
        if (actionMasked != 0) {
            final int position = this.position;
            final int touchSlop = this.touchSlop;
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    this.pressed = false;
                    // This difference is absolute, so travel in either direction counts against the slop.
                    // It fires once per touch, here on the first move event after 300 ms unless the
                    // 300 ms task already handled the hold.
                    if (System.currentTimeMillis() - this.downTime >= 300.0f && Math.abs(motionEvent.getX() - this.downX) < touchSlop) {
                        if (!this.holdHandled) {
                            this.handleSelectionTap();
                        }
                        return true;
                    }
                    // Only horizontal travel is measured, so a purely vertical drag never leaves
                    // the slop.
                    if (Math.abs(motionEvent.getX() - this.downX) > touchSlop) {
                        final AlbumActivity albumActivity = holder.adapter.albumActivity;
                        if (albumActivity != null && albumActivity.multiSelectMode && albumActivity != null) {
                            albumActivity.setCurrentPosition(position);
                        }
                    }
                    return true;
                }
                if (actionMasked != 3) {
                    return true;
                }
            }
            else if (System.currentTimeMillis() - this.downTime < 300.0f && Math.abs(motionEvent.getX() - this.downX) < touchSlop) {
                final AlbumGridAdapter adapter = holder.adapter;
                final AlbumActivity albumActivity2 = adapter.albumActivity;
                if (albumActivity2 != null && albumActivity2.multiSelectMode) {
                    if (!ClickThrottle.isDoubleClickWithin(10L)) {
                        // Passing the opposite of current membership flips the cell: a selected
                        // cell is deselected and an unselected one is selected.
                        adapter.toggleSelection(position, !adapter.selectedPositions.contains(position));
                    }
                }
                else if (albumActivity2 != null && ClickThrottle.isIntervalElapsed(500L, "clickAlbumItem")) {
                    final Activity activity = adapter.albumActivity;
                    final Intent intent = new Intent(activity, AlbumPreviewActivity.class);
                    intent.putExtra("toPreviewCameraMediaBean", this.item);
                    intent.putExtra("previewIndex", position);
                    activity.startActivityForResult(intent, 1001);
                }
            }
            this.pressed = false;
            return true;
        }
        this.pressed = true;
        this.holdHandled = false;
        this.downX = motionEvent.getX();
        this.downTime = System.currentTimeMillis();
        // Returning true for the down event keeps the rest of the gesture coming to this listener;
        // the posted task runs on the UI thread after 300 ms.
        holder.itemView.postDelayed(new DispatchTask(4, this), 300L);
        return true;
    }
}
