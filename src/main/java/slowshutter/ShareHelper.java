package slowshutter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BaseDialog;

/**
 * The slow-shutter duration picker dialog: the stored mode and the views holding the duration list.
 * Nothing in the build reaches it: nothing constructs one, and its only reader, the default case of
 * app.clicks.ViewActionListener (an actionId above 4), is built by no caller; the slow-shutter mode
 * and length are picked in SlowShutterLayout. It keeps the members that case uses.
 */
public class ShareHelper extends BaseDialog {
    public int mode;
    public Views views;

    public ShareHelper(Context context) {
        super(context);
    }

    public static final class Views {
        public RecyclerView durationList;
        public View modeButton;
        public View durationPanel;
    }
}
