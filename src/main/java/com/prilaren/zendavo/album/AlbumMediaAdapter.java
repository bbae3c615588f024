/*
 * Adapts MediaItem rows into album grid cells for AlbumPreviewActivity. onCreateViewHolder
 * inflates the cell, checks that its required views exist and wraps them in an AlbumItemHolder
 * inside a MediaViewHolder. bind clears whatever bitmap the reused scale image view still holds
 * and copies the adapter's two callbacks onto it. It then shows the video icon for video items,
 * posts a loading task that depends on the media type, and installs a MediaClickListener that
 * reaches back to the activity through getOwnerAdapter.
 */
package com.prilaren.zendavo.album;

import app.init.InitTask;

import app.clicks.UiActionTask;
import app.player.ActionTask;
import app.export.DispatchRunnable;
import app.export.SetupTaskRunnable;
import app.media2.MediaItem;

import app.camera.support.BitmapUtils;

import app.binding.AlbumScaleBinding;
import app.ui.binding.AlbumItemHolder;
import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.R;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumMediaAdapter extends SelectableListAdapter {

    /**
     * Read by MediaClickListener through getOwnerAdapter to drive the preview transition.
     */
    public final AlbumPreviewActivity activity;
    public int viewWidth;
    public int viewHeight;
    /**
     * Stored as the image view's clickListener on each bind and also run once per bind when
     * non-null.
     */
    public InitTask loadCallback;
    /**
     * Copied onto the image view's callback during bind, so changing it later reaches only cells
     * bound afterwards.
     */
    public UiActionTask imageCallback;

    public AlbumMediaAdapter(AlbumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without attaching it to the parent; the RecyclerView adds it to the
        // list itself.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_media, parent, false);
        // i always holds the ID being checked, so the exception names the first view that is
        // absent: icon_video first, then image.
        int i = R.id.icon_video;
        View icon = item.findViewById(i);
        if (icon != null) {
            i = R.id.image;
            View image = item.findViewById(i);
            if (image != null) {
                AlbumScaleImageView imageView = (AlbumScaleImageView) image;
                AlbumItemHolder binding = new AlbumItemHolder((RelativeLayout) item, (ImageView) icon, imageView);
                return new MediaViewHolder(binding);
            }
        }
        String resourceName = item.getResources().getResourceName(i);
        // For example, if icon_video exists but image does not, i is R.id.image and its resource
        // name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Declared as an inner class so bind can read the adapter's size fields and callbacks
     * directly.
     */
    public final class MediaViewHolder extends SelectableListAdapter<MediaItem>.BindableViewHolder {

        public final AlbumItemHolder binding;

        public MediaViewHolder(AlbumItemHolder binding) {
            super(binding.container);
            this.binding = binding;
        }

        // Gives the click listener access to the adapter that owns this holder.
        public AlbumMediaAdapter getOwnerAdapter() {
            return AlbumMediaAdapter.this;
        }

        @Override
        public final void bind(int position, MediaItem mediaItem) {
            final MediaItem cameraMediaBean = mediaItem;
            // A null item returns early and leaves the recycled cell showing its earlier content.
            if (cameraMediaBean == null) {
                return;
            }
            Log.d("TAG", "cameraMediaBean " + cameraMediaBean.mediaId);

            AlbumItemHolder binding = this.binding;
            AlbumMediaAdapter adapter = AlbumMediaAdapter.this;

            if (adapter.viewWidth > 0 && adapter.viewHeight > 0){
                Object imageView = binding.albumImage;
            }

            AlbumScaleImageView scaleImageView = binding.albumImage;
            scaleImageView.callback = adapter.imageCallback;
            scaleImageView.clickListener = adapter.loadCallback;
            boolean isVideo = cameraMediaBean.isVideo();
            // The bitmap left by the previous bind is recycled and the ImageView cleared before
            // new content loads, so a reused cell doesn't flash the old image.
            BitmapUtils.recycleSafely(scaleImageView.bitmap);
            AlbumScaleBinding scaleBinding = scaleImageView.binding;
            scaleBinding.imageView.setImageBitmap(null);
            // When the old bitmap is now recycled, DispatchRunnable code 2 is posted to the scale
            // view's root.
            if (scaleImageView.bitmap != null && scaleImageView.bitmap.isRecycled()) {
                scaleBinding.root.post(new DispatchRunnable(2, scaleImageView));
            }
            if (adapter.loadCallback != null){
                //Load Callback Enabled
                adapter.loadCallback.run();
            }

            // INVISIBLE rather than GONE keeps the icon's space, so photo and video cells share
            // one layout.
            binding.thumbnailImage.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);

            // Video items post SetupTaskRunnable code 1 and other items post ActionTask code 3;
            // both run later from the image view's queue, not inside bind.
            if (isVideo) {
                binding.albumImage.post(new SetupTaskRunnable(1, this, cameraMediaBean));
            } else {
                binding.albumImage.post(new ActionTask(3, this, mediaItem));
            }

            // A new listener is created on every bind, replacing the one left by the holder's
            // previous item.
            binding.thumbnailImage.setOnClickListener(new MediaClickListener(this, position, cameraMediaBean));
        }
    }
}
