package slowshutter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BaseDialog;

/** The slow-shutter picker: the stored mode and the views holding the duration list. */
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
