package debugui;

import android.content.Context;
import android.widget.TextView;

/**
 * Singleton behind the floating debug text: the host that shows it and the text view that
 * FloatViewReceiver updates.
 */
public final class FloatViewManager {
    public static FloatViewManager instance;

    public Context host;
    public TextView textView;
    public FloatViewCallback callback;

    public static synchronized FloatViewManager getInstance() {
        if (instance == null) {
            FloatViewManager created = new FloatViewManager();
            new FloatViewCallback(created);
            instance = created;
        }
        return instance;
    }

    /** Ties itself to the manager it is built for. */
    public static final class FloatViewCallback {
        public final FloatViewManager manager;

        public FloatViewCallback(FloatViewManager manager) {
            this.manager = manager;
            manager.callback = this;
        }
    }
}
