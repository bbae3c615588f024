package app.research.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import imageload.ImageLoadTarget;

// Shows the loaded image and hides the loading indicator.
public final class SingleOptionImageCallback extends ImageLoadTarget<Drawable> {
    public final SingleOptionView optionView;
    public SingleOptionImageCallback(SingleOptionView optionView) { this.optionView = optionView; }
    @Override public void onResourceReady(Object resource) {
        Drawable image = (Drawable) resource;
        SingleOptionView view = optionView;
        view.image.setImageDrawable(image);
        ImageView loading = view.loading;
        loading.clearAnimation();
        // The animation is cleared first so the hidden indicator stops running.
        loading.setVisibility(View.GONE);
    }
}
