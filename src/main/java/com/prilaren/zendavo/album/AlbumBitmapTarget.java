/*
 * Works as a Glide target for album cells: each decoded bitmap is copied into a mutable ARGB_8888
 * bitmap, and the copy is posted through a DispatchRunnable with code 0 to the root of the
 * holder's album image view.
 */
package com.prilaren.zendavo.album;

import album.ui.DispatchRunnable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class AlbumBitmapTarget extends CustomTarget<Bitmap> {
    public final AlbumMediaAdapter.MediaViewHolder holder;

    public AlbumBitmapTarget(AlbumMediaAdapter.MediaViewHolder mediaclickListener) {
        this.holder = mediaclickListener;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        AlbumScaleImageView imageView = holder.binding.albumImage;
        // The runnable is posted to the root view rather than run here, so the bitmap reaches the
        // image view on its UI queue.
        imageView.binding.root.post(new DispatchRunnable(0, imageView, newBitmap));
    }

    @Override
    public final void onLoadCleared(Drawable errorDrawable) {
    }
}
