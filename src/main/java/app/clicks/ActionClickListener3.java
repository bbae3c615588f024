/*
 * Runs one of twelve click actions, picked by the integer type fixed at construction. The actions
 * act on an activity, dialog or layout held as the KeyEvent.Callback target. Each branch casts
 * target to the class it expects, so the type and target must match or the click throws a
 * ClassCastException. Values 0 to 10 have their own branches. Any other value, including a
 * negative one, falls to the default branch, which treats target as a TimeLapseDialog. The
 * listener keeps no state beyond its two final fields, and every effect lands on the target's
 * views and managers.
 */
package app.clicks;

import com.risingcabbage.hd.camera.R;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;


import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.bean.TutorialRes;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.event.MainUIEvent;
import com.prilaren.zendavo.function.promode.aeb.SettingAebActivity;
import com.prilaren.zendavo.function.slow.SlowShutterLayout;
import com.prilaren.zendavo.setting.WebDetailActivity;
import com.prilaren.zendavo.view.ZoomBarLayout;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

import app.camera.support.ClickThrottle;
import app.camera.support.DisplayUtil;
import app.camera.support.ThreadUtil;
import app.camera.support.ViewAnimUtils;
import app.media.MathUtils;
import app.media2.MediaItem;
import app.timelapse.TimeLapseDialog;
import app.videoedit.ExportResultCallback;
import album.ui.VideoLoadTask;
import tutorial.TutorialDialog;
import ui.dialog.ContactDialog;

import java.util.ArrayList;
import java.util.Timer;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int type;
    public final KeyEvent.Callback target;

    public ActionClickListener3(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        KeyEvent.Callback t = target;
        switch (type) {
            case 0: {
                int status = CBillingActivity.DEFAULT_TYPE;
                CBillingActivity activity = (CBillingActivity) t;
                // The throttle check comes after the cast, so a mismatched target throws even on a
                // suppressed tap. A click flagged as a double click returns without opening the
                // page.
                if (ClickThrottle.isDoubleClick()) return;
                WebDetailActivity.start(activity, "https://www.studio-app.example/privacy.html?lan=en", 1);
                break;
            }
            case 1: {
                HDRPreviewActivity activity = (HDRPreviewActivity) t;
                // INVISIBLE hides the tip but keeps its layout space, so neighbouring views do not
                // shift.
                activity.binding.tipLayout.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                int status = AlbumActivity.MODE_NORMAL;
                AlbumActivity activity = (AlbumActivity) t;
                activity.finish();
                break;
            }
            case 3: {
                TutorialDialog tutorialDialog = (TutorialDialog) t;
                // The dialog is dismissed before the callback runs. With a null callback nothing
                // else happens.
                tutorialDialog.dismiss();
                if (tutorialDialog.callback != null) {
                    int current = tutorialDialog.binding.viewPager.getCurrentItem();
                    ArrayList tutorialResList = tutorialDialog.tutorials;
                    // The modulo wraps the pager position onto the tutorial list, so position 7
                    // with 3 tutorials picks index 1. The list must be non-empty, since an integer
                    // modulo by zero throws.
                    TutorialRes res = (TutorialRes) tutorialResList.get(current % tutorialResList.size());
                    tutorialDialog.callback.onResult(res.id);
                }
                break;
            }
            case 4: {
                ContactDialog contactDialog = (ContactDialog) t;
                contactDialog.dismiss();
                break;
            }
            case 5: {
                int status = ExportAndResultActivity.MODE_DEFAULT;
                ExportAndResultActivity activity = (ExportAndResultActivity) t;
                activity.onShareClicked(v);
                break;
            }
            case 6: {
                EditVideoActivity activity = (EditVideoActivity) t;
                String text;
                // Undo runs only when the manager allows it. Either way a message is faded in: the
                // undone operation's name, or the no-undo text.
                if (activity.adjustManager.canUndo()) {
                    activity.adjustManager.undo();
                    // lastOpName is read after undo(), so the message uses its value once the undo
                    // has been applied.
                    String value = activity.adjustManager.lastOpName;
                    text = String.format(activity.getString(R.string.edit_adjust_op_undo_tip_format), value);
                } else {
                    text = activity.getString(R.string.edit_adjust_op_no_undo);
                }
                activity.binding.toastText.setText(text);
                ViewAnimUtils.fadeIn(activity.binding.toastText);
                // Called last, so the undo and redo controls reflect the manager state after this
                // click.
                activity.updateUndoRedoState();
                break;
            }
            case 7: {
                ExportVideoAndResultActivity activity = (ExportVideoAndResultActivity) t;
                // The click does nothing until an export result exists.
                if (activity.exportResult == null) return;
                int cropWidth = activity.binding.ivResult.getWidth();
                int cropHeight = activity.binding.ivResult.getHeight();
                // The rect is computed from the result view's width and height and the export
                // aspect. It is then offset down by the view's Y, so it sits in the same
                // coordinates as the top bar position used below.
                Rect cropRect = MathUtils.cropRect(cropWidth, cropHeight, activity.exportParams.aspect);
                Rect startRect = new Rect(cropRect);
                startRect.offset(0, (int) activity.binding.ivResult.getY());

                // This is the rect's width relative to the full screen width. For example, a
                // 540-pixel rect on a 1080-pixel screen gives 0.5.
                float fitScale = startRect.width() * 1.0f / DisplayUtil.getScreenWidth();
                int y = startRect.centerY();
                float previewY = activity.binding.rlResultTopBar.getY();
                // This is the distance from the rect's centre to the midpoint between the top
                // bar's Y and the screen bottom. With screen height 2000, top bar Y 100 and centre
                // 800, endY is 1900 / 2 + 100 - 800 = 250.
                int endY = (int) ((DisplayUtil.getScreenHeight() - activity.binding.rlResultTopBar.getY()) / 2.0f + previewY - y);

                VideoPreviewViewNew previewView = activity.binding.videoPreviewView;
                MediaItem source = activity.exportResult;
                // The transition callback is installed and playback is paused before the
                // background load starts, so the load begins from a stopped preview that already
                // holds its transition values.
                previewView.transitionCallback = new ExportResultCallback(activity, fitScale, endY);
                previewView.playing = false;
                String uri = source.path;
                previewView.pause();
                ThreadUtil.runInBackground(new VideoLoadTask(previewView, uri));
                break;
            }
            case 8: {
                ZoomBarLayout zoomBarLayout = (ZoomBarLayout) t;
                // A visible first child means the bar is expanded, so the click collapses it.
                // Otherwise the bar is expanded, announced on the default EventBus and given its
                // highlighted divider style.
                if (((RelativeLayout) zoomBarLayout.binding.first).getVisibility() == View.VISIBLE) {
                    zoomBarLayout.collapseZoomBar();
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(MainUIEvent.EVENT_ZOOM_BAR_EXPANDED);
                    ((AppUIBoldTextView) zoomBarLayout.binding.divider).setTextColor(Color.parseColor("#FFD953"));
                    ((AppUIBoldTextView) zoomBarLayout.binding.divider).setBackgroundResource(2131231454);
                    ((RelativeLayout) zoomBarLayout.binding.first).setVisibility(View.VISIBLE);
                    // Any earlier timer is cancelled so its pending task cannot fire after this
                    // expansion. A cancelled java.util.Timer takes no new tasks, hence the fresh
                    // Timer before scheduleAutoHide.
                    if (zoomBarLayout.hideTimer != null) {
                        zoomBarLayout.hideTimer.cancel();
                        zoomBarLayout.hideTimer = null;
                    }
                    zoomBarLayout.hideTimer = new Timer();
                    zoomBarLayout.scheduleAutoHide();
                }
                break;
            }
            case 9: {
                int status = SettingAebActivity.DEFAULT_CODE;
                SettingAebActivity activity = (SettingAebActivity) t;
                activity.finish();
                break;
            }
            case 10: {
                SlowShutterLayout slowShutterLayout = (SlowShutterLayout) t;
                slowShutterLayout.onClickTimeSlow(v);
                break;
            }
            default: {
                TimeLapseDialog timeLapseDialog = (TimeLapseDialog) t;
                // The preset selection is reset to the first item after dismissal.
                timeLapseDialog.dismiss();
                timeLapseDialog.presetAdapter.setSelectedIndex(0);
                break;
            }
        }
    }
}
