package app.ui.binding;

import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.textview.AppUITextView;

/** One row of the slow-shutter option lists: its layout and value text. */
public final class SlowShutterItemBinding {
    public final RelativeLayout root;
    public final RelativeLayout layout;
    public final AppUITextView textView;

    public SlowShutterItemBinding(RelativeLayout root, RelativeLayout layout, AppUITextView textView) {
        this.root = root;
        this.layout = layout;
        this.textView = textView;
    }
}
