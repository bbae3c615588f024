/*
 * Turns the raw touch events on one album cell into a tap, a long press or a drag-select gesture,
 * using a 300 ms threshold and the system touch slop applied to horizontal movement only. A tap
 * toggles selection in select mode and otherwise opens AlbumPreviewActivity for this item. A long
 * press, or a horizontal move past the slop while in select mode, starts drag selection on the
 * hosting AlbumActivity. The press state is reset on each ACTION_DOWN and shared with a delayed
 * runnable posted on the cell.
 */
package com.prilaren.zendavo.album;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.prilaren.zendavo.App;

import album.MediaItem;

import app.analytics.ClickThrottle;
import app.tracking.AnalyticsLogger;

/**
 * 相册网格中媒体项的触摸事件监听器
 */
public final class AlbumItemTouchListener implements View.OnTouchListener {

    public final AlbumAdapter.AlbumMediaViewHolder holder;
    public final MediaItem media;
    public final int position;

    /**
     * The slop, in pixels, is read once at construction from the application context.
     */
    public final int touchSlop;
    public float downX;
    public long downTime;
    /**
     * Cleared by any MOVE, UP or CANCEL, so the delayed runnable can tell that the finger has
     * moved or lifted.
     */
    public boolean pressed;
    /**
     * Keeps the delayed runnable and the MOVE path from both firing a long press for the same
     * touch.
     */
    private boolean longPressFired;

    public AlbumItemTouchListener(AlbumAdapter.AlbumMediaViewHolder holder, int position, MediaItem media) {
        this.holder = holder;
        this.position = position;
        this.media = media;
        touchSlop = ViewConfiguration.get(App.appContext).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                pressed = true;
                longPressFired = false;
                downX = event.getX();
                downTime = System.currentTimeMillis();
                // 按住300毫秒后仍未移动或抬起，视为长按
                holder.itemView.postDelayed(() -> {
                    if (pressed && !longPressFired) {
                        longPressFired = true;
                        triggerLongPress();
                    }
                }, 300L);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Any move, even jitter within the slop, cancels the delayed long press; the check
                // below then measures the elapsed time itself, so a hold of 300 ms or more with
                // small movement still counts.
                pressed = false;
                float deltaX = event.getX() - downX;
                if (!longPressFired && System.currentTimeMillis() - downTime >= 300 && Math.abs(deltaX) < touchSlop) {
                    longPressFired = true;
                    triggerLongPress();
                    break;
                }
                // Only horizontal distance is measured, and startDragSelect may be called again on
                // every later move that stays past the slop.
                if (Math.abs(deltaX) > touchSlop && AlbumAdapter.isSelectMode(holder.adapter)) {
                    if (holder.adapter.callback != null) {
                        ((AlbumActivity) holder.adapter.callback).startDragSelect(position);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                long diffTime = System.currentTimeMillis() - downTime;
                float deltaX = event.getX() - downX;
                // Example with a slop of 8 px: lifting after 200 ms with 3 px of movement is a
                // tap; lifting after 350 ms is not.
                if (diffTime < 300 && Math.abs(deltaX) < touchSlop) {
                    // 点击事件处理
                    if (AlbumAdapter.isSelectMode(holder.adapter)) {
                        // Toggles the cell, unless ClickThrottle reports a click within the last
                        // 10 ms.
                        if (!ClickThrottle.isFastClickWithin(10L)) {
                            holder.adapter.setItemSelected(!holder.adapter.selectedPositions.contains(position), position);
                        }
                    } else {
                        if (holder.adapter.callback != null && ClickThrottle.tryAcquireKey("clickAlbumItem", 500L)) {
                            // 打开大图预览页面
                            AlbumActivity activity = (AlbumActivity) holder.adapter.callback;
                            Intent intent = new Intent(activity, AlbumPreviewActivity.class);
                            intent.putExtra("toPreviewCameraMediaBean", media);
                            intent.putExtra("previewIndex", position);
                            // The preview is opened with request code 1001, so the activity can
                            // tell its result apart.
                            activity.startActivityForResult(intent, 1001);
                        }
                    }
                }
                pressed = false;
                break;

            }
            case MotionEvent.ACTION_CANCEL: {
                pressed = false;
                break;
            }
        }
        // Every event is consumed; without consuming ACTION_DOWN the view would not receive the
        // rest of the gesture.
        return true;
    }

    /**
     * 触发长按事件处理
     */
    public void triggerLongPress() {
        // The enter-select-mode event is logged only when select mode is not already on.
        if (!AlbumAdapter.isSelectMode(holder.adapter)) {
            AnalyticsLogger.logEnterSelectMode();
        }
        if (holder.adapter.callback != null) {
            ((AlbumActivity) holder.adapter.callback).startDragSelect(position);
        }
    }
}
