/*
 * A Runnable that applies a thumbnail loader's result to MainActivity. It uses
 * activity.galleryTask as the shared handle for the pending load. A cancelled task discards the
 * result. Otherwise the gallery state is reset, the loader's Uri and MIME flag are recorded, and
 * the thumbnail view either shows the bitmap or is cleared. galleryTask is set to null on both
 * paths.
 */
package com.prilaren.zendavo;

import android.graphics.Bitmap;

import app.base.camera.GalleryState;

import java.util.concurrent.Future;

public class ThumbnailUpdateTask implements Runnable {

    public final ThumbnailLoader loader;
    public final Bitmap bitmap;

    public ThumbnailUpdateTask(ThumbnailLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Future<?> galleryTask = loader.activity.galleryTask;
        // A cancelled load leaves the gallery state and thumbnail untouched.
        if (galleryTask != null && galleryTask.isCancelled()) {
            loader.activity.galleryTask = null;
            return;
        }

        // reset() runs before the Uri is copied, so a null loader.uri leaves the gallery state
        // reset.
        loader.activity.settings.gallery.reset();
        if (loader.uri != null) {
            GalleryState gallery = loader.activity.settings.gallery;
            gallery.lastUri = loader.uri;
            gallery.lastUriMimeValid = loader.isMimeValid;
        }

        if (bitmap != null) {
            if (loader.activity.galleryTask != null) {
                loader.activity.galleryTask.cancel(true);
            }

            loader.activity.ui.avatarImage.setImageBitmap(bitmap);
            // The bitmap and the video flag are stored in settings as well as shown in the view.
            loader.activity.settings.updateThumbnail(bitmap, loader.isVideo);
        } else {
            // clear the image while keeping the view's padding
            MainActivity activity = loader.activity;
            // The padding values are read before the image is cleared and reapplied afterwards.
            int paddingBottom = activity.ui.avatarImage.getPaddingBottom();
            int paddingTop = activity.ui.avatarImage.getPaddingTop();
            int paddingRight = activity.ui.avatarImage.getPaddingRight();
            int paddingLeft = activity.ui.avatarImage.getPaddingLeft();
            activity.ui.avatarImage.setImageBitmap(null);
            activity.ui.avatarImage.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        loader.activity.galleryTask = null;
    }

}
