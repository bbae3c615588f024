/*
 * Handles a delivered bitmap the same way PreviewBitmapTarget does: it copies the bitmap into a
 * mutable ARGB_8888 bitmap and posts the copy to the holder's AlbumScaleImageView so the view is
 * updated on the UI thread.
 */
package com.prilaren.zendavo.album;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.applovin.exoplayer2.h.e0_2;

public final class PreviewThumbnailTarget extends l4.c_2<Bitmap> {

    public final AlbumPreviewAdapter.PreviewViewHolder holder;

    public PreviewThumbnailTarget(AlbumPreviewAdapter.PreviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void h(Drawable placeholder) {
    }

    @Override
    public void a(Object o) {
        // The copy is a new mutable bitmap that does not depend on the one that was delivered.
        Bitmap bitmap = ((Bitmap) o).copy(Bitmap.Config.ARGB_8888, true);
        AlbumScaleImageView imageView = holder.binding.albumImage;
        // 调用此方法来异步更新UI，确保在UI线程上进行操作
        ((RelativeLayout) imageView.binding.rootLayout).post(new e0_2(imageView, bitmap, null, 1));
    }
}
