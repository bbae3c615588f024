/*
 * Shows a dialog with a single bold message, built from a layout and views given by numeric
 * resource ids. Two seconds after the dialog is created, it posts a task to the main thread.
 */
package app.dialog;

import app.camera.support.ThreadUtil;
import app.export.ExportTaskRunnable;
import app.media.ViewUtils;
import app.screen.ExternalOfferHandler;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class TimedDialog extends BaseDialog {
    public ExternalOfferHandler views;
    public String message;

    public TimedDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131492985, null, false);
        int id = 2131296409;
        if ((CardView) ViewUtils.findChildViewById(view, 2131296409) != null) {
            id = 2131297367;
            AppUIBoldTextView messageView = (AppUIBoldTextView) ViewUtils.findChildViewById(view, 2131297367);
            // message is read only once, here, so it must be assigned before the dialog is first
            // shown; later changes to the field are not copied into the view.
            if (messageView != null) {
                RelativeLayout root = (RelativeLayout) view;
                views = new ExternalOfferHandler(root, messageView);
                setContentView(root);
                // The ExportTaskRunnable receives this dialog and runs on the main thread after
                // 2000 ms.
                ThreadUtil.runOnMainThreadDelayed(new ExportTaskRunnable(2, this), 2000L);
                ((AppUIBoldTextView) views.source).setText(message);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
