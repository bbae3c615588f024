package com.prilaren.zendavo.album;

import targets.BitmapTarget;

import albumui.SetBitmapTask;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

public final class AlbumBitmapTarget extends BitmapTarget<Bitmap> {
    public final AlbumMediaAdapter.MediaViewHolder holder;

    public AlbumBitmapTarget(AlbumMediaAdapter.MediaViewHolder mediaclickListener) {
        this.holder = mediaclickListener;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap) {
        // Copies into a mutable ARGB_8888 bitmap so the view owns its own editable pixels. The
        // view update is posted to the view's UI thread.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        AlbumScaleImageView imageView = (AlbumScaleImageView) holder.binding.state;
        ((RelativeLayout) imageView.binding.root).post(new SetBitmapTask(0, imageView, newBitmap));
    }

    @Override
    public final void onLoadCleared(Drawable errorDrawable) {
    }
}
