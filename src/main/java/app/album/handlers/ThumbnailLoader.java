/*
 * Loads the preview image for one adapter page, sized to the page's image view. Any run that finds
 * a non-positive cached size copies the holder's image view width and height into the adapter,
 * where all holders share it. If the adapter's context is not destroyed, it builds a Glide request
 * for the item's path and delivers the result to a PreviewBitmapTarget bound to the holder.
 */
package app.album.handlers;

import b4.b0_2;

import album.MediaItem;
import com.prilaren.zendavo.album.AlbumPreviewAdapter;
import com.prilaren.zendavo.album.PreviewBitmapTarget;

import lifecycle.ContextUtils;

public final class ThumbnailLoader implements Runnable {
    public final AlbumPreviewAdapter.PreviewViewHolder holder;
    public final MediaItem item;

    public ThumbnailLoader(final AlbumPreviewAdapter.PreviewViewHolder holder1, final MediaItem item) {
        this.holder = holder1;
        this.item = item;
    }

    @Override
    public final void run() {
        final AlbumPreviewAdapter.PreviewViewHolder currentHolder = this.holder;
        final MediaItem currentItem = item;
        final AlbumPreviewAdapter adapter = currentHolder.adapter;
        // If the view has not been laid out yet, both sizes stay 0 and the next run tries again.
        if (adapter.viewWidth <= 0 || adapter.viewHeight <= 0) {
            adapter.viewWidth = currentHolder.binding.imageView.getWidth();
            currentHolder.adapter.viewHeight = currentHolder.binding.imageView.getHeight();
        }
        // Nothing is requested once the context is destroyed, so no load is tied to a finished
        // screen.
        if (!ContextUtils.isDestroyed(currentHolder.adapter.context)) {
            final k4.f_2 requestOptions = new k4.f_2().k(b0_2.d, 0L);
            final com.bumptech.glide.i_2 requestManager = com.bumptech.glide.b_2.f(currentHolder.adapter.context);
            synchronized (requestManager) {
                requestManager.n(requestOptions);
            }
            // The chain passes the item path to y and an n4.b_2 built from dateModified to l.
            final k4.a_2 request = (com.bumptech.glide.h_2) requestManager
                    .i()
                    .y(currentItem.path)
                    .l(new n4.b_2(currentItem.dateModified));
            final AlbumPreviewAdapter currentAdapter = currentHolder.adapter;
            // The adapter's cached width and height go to g, so every holder requests the same
            // size.
            final k4.a_2 sizedRequest = (com.bumptech.glide.h_2) request.g(currentAdapter.viewWidth, currentAdapter.viewHeight);
            final k4.a_2 transformedRequest = sizedRequest.n(b4.l_2.a, new b4.q_2());
            // z is set on the request object itself before the request is handed to w with the
            // holder's target.
            transformedRequest.z = true;
            final com.bumptech.glide.h_2 builder = (com.bumptech.glide.h_2) transformedRequest;
            builder.w(new PreviewBitmapTarget(currentHolder), builder);
        }
    }
}
