/*
 * Adapts one stored target object to several callback interfaces, and each method casts that
 * target to the type its callback needs. The cursor callback groups query rows into a map of sets
 * keyed by row id. The selection callback stores a slow-shutter length setting and refreshes the
 * layout. The trim-view callback updates the time label and forwards trim-bar moves to the
 * activity's edit state. The remaining callbacks pass their arguments on to static helpers or to
 * the target.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;

import c6.d_2;
import c6.s_2;

import app.filter.ui.SingleSelectAdapter;

import editvideo.EditAdjustState;

import com.applovin.exoplayer2.c.i_2;
import com.applovin.exoplayer2.i.k_2;
import com.applovin.exoplayer2.l.p_2;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.edit.video.EditVideoBottomPanel;
import com.prilaren.zendavo.edit.video.EditVideoPanelListener;
import com.prilaren.zendavo.function.slow.SlowShutterLayout;
import com.prilaren.zendavo.view.EditVideoTrimView;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;


import app.billing.CameraSettings;

import app.analytics.ScreenUtil;

public final class n0_2 implements p_2.a_2, d6.b_2.a_2, i_2.a_2, s_2.a_2, o9.b_2, TopBarMenuLayout.OnShowMenuListener, EditVideoTrimView.OnChangeListener, SingleSelectAdapter.OnItemSelectedListener {
    /**
     * Single target shared by every callback; since each method casts it to a different type, only
     * the callback that matches the constructor argument works, and the others throw
     * ClassCastException.
     */
    public final Object b;

    /**
     * Reads from the cursor's current position to its end and fills the map passed in as the
     * target, creating each id's set when the id is first seen; the cursor is not closed here and
     * the result is always null. Example: rows (5,"a","x"), (5,"b","y"), (7,"c","z") give 5
     * mapping to two entries and 7 mapping to one.
     */
    @Override
    public Object apply(Object arg) {
        Map map = (Map) this.b;
        Cursor cursor = (Cursor) arg;
        // Groups the (name, value) pairs of each row under the row's id
        while (cursor.moveToNext()) {
            // The long id is autoboxed to Long, so the map keys are Long values.
            long id = cursor.getLong(0);
            Set set = (Set) map.get(id);
            if (set == null) {
                set = new HashSet<>();
                map.put(id, set);
            }
            set.add(new s_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public void onItemSelected(int position, Object obj) {
        SlowShutterLayout target = (SlowShutterLayout) this.b;
        // A null selection throws NullPointerException when it is unboxed below.
        Integer value = (Integer) obj;
        target.scheduleAutoHide();
        CameraSettings cameraSettings = CameraSettings.getInstance();
        int intValue = value;
        Objects.requireNonNull(cameraSettings);
        // The length is stored before updateLengthTab runs, so the refresh happens after the new
        // value is saved.
        CameraSettings.store.putInt("slowShutterLength", intValue);
        target.updateLengthTab();
    }

    @Override
    public void invoke(Object obj) {
        // Passes the stored target and the callback argument to a_2.h.
        a_2.h((b_2.a_2) this.b, (b_2) obj);
    }

    @Override
    public void releaseOutputBuffer(i_2 buffer) {
        // Passes the decoder target and the released buffer, cast to k_2, to c_2.a.
        com.applovin.exoplayer2.i.c_2.a((com.applovin.exoplayer2.i.c_2) this.b, (k_2) buffer);
    }

    @Override
    public Object execute() {
        return ((d_2) this.b).e();
    }

    @Override
    public void a(o9.a_2 item) {
        l9.a_2 holder = (l9.a_2) this.b;
        // Locking on the holder makes the type check, the optional record into holder.c and the
        // forward one step for other code that also locks on the holder; the item is forwarded
        // whether or not it was recorded.
        synchronized (holder) {
            if (holder.b instanceof o9.c_2) {
                holder.c.add(item);
            }
            holder.b.a(item);
        }
    }

    /**
     * Type 0 hides the time label and type 3 shows it. Types 1, 2 and 3 set the start time, set
     * the end time or seek the player, and each uses progress as a fraction of durationUs.
     * Example: progress 0.25 with durationUs 8,000,000 gives 2,000,000.
     */
    public void c(int type, float progress) {
        EditVideoBottomPanel editVideoBottomPanel = (EditVideoBottomPanel) this.b;
        if (type == 3 || type == 0) {
            boolean showTime = true;
            if (type != 3) {
                showTime = false;
            }
            // 0 is VISIBLE and 4 is INVISIBLE, so a hidden label keeps its layout space.
            editVideoBottomPanel.binding.timeTextView.setVisibility(true != showTime ? 4 : 0);
            if (showTime) {
                // Player time is measured from the trim start and divided by 1000 to turn
                // microseconds into the milliseconds that Date expects. Example: playerTime
                // 5,000,000 and startTime 2,000,000 give 3000 ms.
                editVideoBottomPanel.tempDate.setTime((editVideoBottomPanel.editState.playerTime - editVideoBottomPanel.editState.settings.startTime) / 1000);
                editVideoBottomPanel.binding.timeTextView.setText(editVideoBottomPanel.timeFormat.format(editVideoBottomPanel.tempDate));
                // Centres the label on the trim bar's position, then shifts it right by 20 dp.
                editVideoBottomPanel.binding.timeTextView.setTranslationX((editVideoBottomPanel.binding.trimView.getBarPos() - (editVideoBottomPanel.binding.timeTextView.getWidth() / 2.0f)) + ScreenUtil.dpToPx(20.0f));
            }
        }
        EditVideoBottomPanel.TrimListener trimListener = editVideoBottomPanel.trimListener;
        if (trimListener != null) {
            if (type == 1) {
                // The listener is cast to EditVideoPanelListener, so any other TrimListener
                // implementation throws ClassCastException here.
                EditVideoPanelListener editVideoPanelListener = (EditVideoPanelListener) trimListener;
                editVideoPanelListener.activity.pausePlayback();
                EditVideoActivity editVideoActivity = editVideoPanelListener.activity;
                EditAdjustState editAdjustState = editVideoActivity.editState;
                if (editAdjustState != null) {
                    // Marks the edit state as changed before the new start time is written; with
                    // no edit state, the activity only pauses and refreshes its time text.
                    editAdjustState.flagged = true;
                    editAdjustState.settings.startTime = (long) (progress * ((float) editVideoActivity.durationUs));
                }
                editVideoActivity.updateTimeText();
            } else if (type == 2) {
                EditVideoPanelListener editVideoPanelListener2 = (EditVideoPanelListener) trimListener;
                editVideoPanelListener2.activity.pausePlayback();
                EditVideoActivity editVideoActivity2 = editVideoPanelListener2.activity;
                EditAdjustState editAdjustState2 = editVideoActivity2.editState;
                if (editAdjustState2 != null) {
                    editAdjustState2.flagged = true;
                    editAdjustState2.settings.endTime = (long) (progress * ((float) editVideoActivity2.durationUs));
                }
                editVideoActivity2.updateTimeText();
            } else if (type == 3) {
                EditVideoPanelListener editVideoPanelListener3 = (EditVideoPanelListener) trimListener;
                editVideoPanelListener3.activity.pausePlayback();
                EditVideoActivity editVideoActivity3 = editVideoPanelListener3.activity;
                // Seeking needs a player, an edit state and its settings; when any of them is
                // null, the move only pauses playback.
                if (editVideoActivity3.player != null) {
                    EditAdjustState editAdjustState3 = editVideoActivity3.editState;
                    if (editAdjustState3 != null && editAdjustState3.settings != null) {
                        editAdjustState3.setPlayerTime((long) (((float) editVideoActivity3.durationUs) * progress));
                    }
                }
            }
        }
    }

    public n0_2(Object target) {
        this.b = target;
    }
}
