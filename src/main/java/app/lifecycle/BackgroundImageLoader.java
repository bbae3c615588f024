package app.lifecycle;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.images.LoadListener;

import com.bumptech.glide.k_2;

public final class BackgroundImageLoader {
    public static void loadBackground(final ImageView imageView, String url) {
        // Dark grey placeholder until the image loads.
        imageView.setBackgroundColor(Color.parseColor("#333333"));
        ((k_2) com.bumptech.glide.b_2.e(imageView).k(url).i()).t(new LoadListener<Drawable>() {
            @Override
            public final void onLoaded(Object obj) {
                // Once loaded, the background becomes transparent so the placeholder no longer
                // shows.
                imageView.setBackgroundColor(0);
            }
        }).y(imageView);
    }
}
