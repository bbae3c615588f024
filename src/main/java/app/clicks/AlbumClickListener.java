/*
 * Runs one of eleven click actions, picked by the integer type fixed at construction. Each branch
 * casts the KeyEvent.Callback target to the class it expects, so a mismatched pair throws a
 * ClassCastException. Values 0 to 9 have their own branches. Any other value falls to the default
 * branch, which treats target as a TimeLapseDialog. The branches close screens, toggle HDR, redo
 * video edits, run dialog callbacks or reveal a settings list, and all state lives on the target.
 */
package app.clicks;

import com.risingcabbage.hd.camera.R;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.function.promode.aeb.SettingAebActivity;
import com.prilaren.zendavo.function.slow.SlowShutterLayout;
import com.prilaren.zendavo.setting.layout.SettingListLayout;

import app.analytics.Analytics;
import app.camera.support.ClickThrottle;
import app.camera.support.ViewAnimUtils;
import app.dialog.CallbackDialog;
import app.timelapse.TimeLapseDialog;
import tutorial.SingleTutorialDialog;

public final class AlbumClickListener implements View.OnClickListener {
    public final int type;
    public final KeyEvent.Callback target;

    public AlbumClickListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        KeyEvent.Callback t = target;
        switch (type) {
            case 0: {
                int status = CBillingActivity.DEFAULT_TYPE;
                Activity activity = (CBillingActivity) t;
                // A click flagged as a double click returns before finish(), so a rapid second tap
                // does nothing.
                if (ClickThrottle.isDoubleClick()) {
                    return;
                }
                activity.finish();
                break;
            }
            case 1: {
                HDRPreviewActivity hdrPreviewActivity = (HDRPreviewActivity) t;
                // HDR is toggled by passing the inverse of the current hdrEnabled flag.
                hdrPreviewActivity.setHdrEnabled(!hdrPreviewActivity.hdrEnabled);
                break;
            }
            case 2: {
                int status = AlbumActivity.MODE_NORMAL;
                AlbumActivity activity = (AlbumActivity) t;
                activity.finish();
                break;
            }
            case 3: {
                CallbackDialog d = (CallbackDialog) t;
                // The dialog is dismissed before its callback runs. A null callback leaves only
                // the dismissal.
                d.dismiss();
                if (d.callback != null) {
                    d.callback.run();
                }
                break;
            }
            case 4: {
                SingleTutorialDialog dialog = (SingleTutorialDialog) t;
                // Same order as the callback dialog: dismiss first, then run the helper only if it
                // is non-null.
                dialog.dismiss();
                if (dialog.helper != null) {
                    dialog.helper.run();
                }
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
                // This mirrors the undo flow. Redo runs only when allowed, lastOpName is read
                // after it, a message is faded in either way, and the controls are refreshed last.
                if (activity.adjustManager.canRedo()) {
                    activity.adjustManager.redo();
                    String value = activity.adjustManager.lastOpName;
                    text = String.format(activity.getString(R.string.edit_adjust_op_redo_tip_format), value);
                } else {
                    text = activity.getString(R.string.edit_adjust_op_no_redo);
                }
                activity.binding.toastText.setText(text);
                ViewAnimUtils.fadeIn(activity.binding.toastText);
                activity.updateUndoRedoState();
                break;
            }
            case 7: {
                ExportVideoAndResultActivity exportVideoAndResultActivity = (ExportVideoAndResultActivity) t;
                // The analytics event is logged before AlbumPreviewActivity starts, and this
                // activity is not finished here.
                Analytics.logEvent("相册_视频_保存页_点击退出", "1.9");
                exportVideoAndResultActivity.startActivity(new Intent(exportVideoAndResultActivity, AlbumPreviewActivity.class));
                break;
            }
            case 8: {
                SettingListLayout settingListLayout = ((SettingAebActivity) t).binding.aebCountLayout;
                if (settingListLayout.items != null) {
                    // indexOf returns -1 when the selected value is not in items, and then the
                    // list keeps its scroll position. The layout is shown whether or not items is
                    // null.
                    int index = settingListLayout.items.indexOf(settingListLayout.selected);
                    if (index >= 0) {
                        ((RecyclerView) settingListLayout.binding.listView).scrollToPosition(index);
                    }
                }
                settingListLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 9: {
                SlowShutterLayout slowShutterLayout = (SlowShutterLayout) t;
                slowShutterLayout.onClickTimeSlow(v);
                break;
            }
            default: {
                TimeLapseDialog timeLapseDialog = (TimeLapseDialog) t;
                timeLapseDialog.dismiss();
                // The preset selection is reset to the first item after dismissal.
                timeLapseDialog.presetAdapter.setSelectedIndex(0);
                break;
            }
        }
    }
}
