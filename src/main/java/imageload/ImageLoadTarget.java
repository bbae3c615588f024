/*
 * Sends Glide's typed result to one untyped abstract callback and drops the transition.
 */
package imageload;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that hands the loaded picture to onResourceReady(Object).
 */
public abstract class ImageLoadTarget<T> extends CustomTarget<T> {
    public abstract void onResourceReady(Object resource);

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        onResourceReady((Object) resource);
    }

    /**
     * Nothing is released here, so a subclass that keeps the resource has to let go of it itself.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
