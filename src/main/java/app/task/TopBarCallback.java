/*
 * Groups top-bar and time-lapse callbacks behind one object. A confirmed dialog starts a media
 * permission request on MainActivity. List picks are routed by mode: mode 4 sets the time-lapse
 * recording time, mode 2 sets the top bar's photo size and any other mode sets the time-lapse
 * speed and shows it as plain text.
 */
package app.task;

import android.content.Context;
import android.view.KeyEvent;

import app.camera.support.StoreOpener;
import app.clicks.BaseCameraActivity;
import app.dialog.BaseDialog;
import app.permission.MediaPermissionUtil;
import app.timelapse.TimeLapseDialog;
import render.SpeedValue;
import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.LinkedHashMap;

/**
 * A merged callback that forwards to the target based on mode.
 */
public final class TopBarCallback implements BaseDialog.DialogListener, SelectableListAdapter.ItemSelectListener {

    /**
     * Used only by onItemSelected. onConfirm ignores it and always casts target to MainActivity.
     */
    public final int mode;
    public final KeyEvent.Callback target;

    public TopBarCallback(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {

        int i = MainActivity.requestCode;

        BaseCameraActivity activity = (MainActivity) target;

        activity.getClass();

        // The dialog is dismissed before the permission request starts, and the request's results
        // go to a MenuCallbacks built on the same activity.
        dialog.dismiss();

        Context context = StoreOpener.context;

        MenuCallbacks callback = new MenuCallbacks(activity);

        MediaPermissionUtil.request(activity.permissionHelper, callback);
    }


    @Override
    public void onItemSelected(int i, Object item) {
        switch (this.mode) {
            default: {
                SpeedValue speed = (SpeedValue) item;

                TimeLapseDialog dialog = (TimeLapseDialog) target;

                // The ratio is stored on the dialog before formatting, so updateDurationText below
                // reads the new speed.
                float ratio = dialog.speedRatio = speed.speed;

                // new BigDecimal(float) keeps the exact binary value. 2.0f gives 2 and 0.5f gives
                // 0.5, but 0.1f gives 0.100000001490116119384765625.
                BigDecimal bd = new BigDecimal(ratio);

                // Zero is mapped to an unscaled 0 so it prints as "0". toPlainString avoids
                // exponent form, so 10.0f, which stripTrailingZeros turns into 1E+1, is shown as
                // "10".
                String plainStr = (bd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                        : bd.stripTrailingZeros())
                        .toPlainString();

                dialog.binding.speedText.setText(plainStr);

                dialog.updateDurationText();

                break;
            }
            case 4: {
                // A recording time was picked in the time-lapse dialog (SwitchClickListener's default case).
                TimeLapseDialog dialog = (TimeLapseDialog) target;
                dialog.recordedTime = (Integer) item;
                dialog.updateElapsedText();
                dialog.updateDurationText();
                break;
            }
            case 2: {
                Integer size = (Integer) item;

                LinkedHashMap localMap = TopBarMenuLayout.photoSizeIcons;

                TopBarMenuLayout topbar = (TopBarMenuLayout) target;

                topbar.getClass();

                // The size is applied before the menu closes, so the top bar closes with the new
                // selection.
                topbar.setSelectPhotoSize(size);

                topbar.onMenuClosed();
            }
        }
    }
}
