package app.research.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import imageload.ImageLoadTarget;

// Shows the loaded image and hides the loading indicator.
public final class OptionImageCallback extends ImageLoadTarget<Drawable> {
    public final OptionView view;
    public OptionImageCallback(OptionView view) { this.view = view; }
    @Override public void onResourceReady(Object resource) {
        Drawable d = (Drawable) resource;
        view.image.setImageDrawable(d);
        ImageView l = view.loading;
        l.clearAnimation();
        // Hidden as GONE, so the stopped indicator no longer takes layout space.
        l.setVisibility(View.GONE);
    }
}
