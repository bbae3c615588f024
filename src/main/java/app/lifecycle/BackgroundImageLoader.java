/*
 * Loads an image URL into an ImageView with Glide. A dark grey background shows until the image
 * arrives and is cleared to transparent once Glide reports the resource ready.
 */
package app.lifecycle;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BackgroundImageLoader {
    public static void loadBackground(final ImageView imageView, String url) {
        imageView.setBackgroundColor(Color.parseColor("#333333"));
        Glide.with(imageView).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide. The grey background stays
                // because nothing resets it here.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageView.setBackgroundColor(Color.TRANSPARENT);
                // Returning false lets Glide still set the drawable on the view.
                return false;
            }
        }).into(imageView);
    }
}
