/*
 * Takes a bitmap delivered through the BitmapTarget callback, makes a mutable ARGB_8888 copy and
 * posts a SetBitmapTask with code 0 to the holder's scale image view, so the copy is applied on
 * that view's UI queue rather than inside the callback.
 */
package com.prilaren.zendavo.album;

import targets.BitmapTarget;

import albumui.SetBitmapTask;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

public final class AlbumBitmapCopyTarget extends BitmapTarget<Bitmap> {
    public final AlbumMediaAdapter.MediaViewHolder holder;

    public AlbumBitmapCopyTarget(AlbumMediaAdapter.MediaViewHolder mediaclickListener){
        this.holder = mediaclickListener;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap) {
        // Passing true to copy yields a new mutable bitmap, so the view works on its own bitmap
        // rather than the one handed to this callback.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The holder's state field is cast, so it must hold an AlbumScaleImageView or this throws
        // ClassCastException.
        AlbumScaleImageView imageView = (AlbumScaleImageView) holder.binding.state;
        ((RelativeLayout) imageView.binding.root).post(new SetBitmapTask(0, imageView, newBitmap));
    }
                            
    @Override
    public final void onLoadCleared(Drawable errorDrawable) {
    }

}
