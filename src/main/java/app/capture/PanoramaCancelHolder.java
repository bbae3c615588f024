package app.capture;

import android.view.View;

/**
 * The panorama progress panel: its status text, its cancel button and what cancelling runs.
 */
public final class PanoramaCancelHolder {
    public final Binding binding;
    public Runnable onCancel;

    public PanoramaCancelHolder(Binding binding) {
        this.binding = binding;
    }

    public static final class Binding {
        public final View tvStatus;
        public final View tvCancel;

        public Binding(View tvStatus, View tvCancel) {
            this.tvStatus = tvStatus;
            this.tvCancel = tvCancel;
        }
    }
}
