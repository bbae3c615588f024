package app.thumbnail;

import android.view.View;
import android.widget.ImageView;

/**
 * One thumbnail to show: the holder whose loader is hidden and whose image view gets the file at path.
 */
public final class ThumbnailTask {
    public final Holder holder;

    public ThumbnailTask(Holder holder) {
        this.holder = holder;
    }

    public static final class Holder {
        public final Binding binding;
        public final String path;

        public Holder(Binding binding, String path) {
            this.binding = binding;
            this.path = path;
        }
    }

    public static final class Binding {
        public final View loadingView;
        public final ImageView imageView;

        public Binding(View loadingView, ImageView imageView) {
            this.loadingView = loadingView;
            this.imageView = imageView;
        }
    }
}
