package com.prilaren.zendavo.album;

import startup.InitTask;

import app.clicks.UiActionTask;
import app.player.ActionTask;
import imaging.ScaleViewTask;
import app.export.SetupTaskRunnable;
import app.media2.MediaItem;
import app.screen.AnalyticsEventListener;

import album.ui.FirebaseBreadcrumbLogger;

import app.camera.support.BitmapUtils;

import scaleview.AlbumScaleBinding;

import inflation.ViewInflater;

import app.media.ViewUtils;
import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.R;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumMediaAdapter extends SelectableListAdapter {

    public final AlbumPreviewActivity activity;
    public int viewWidth;
    public int viewHeight;
    public InitTask loadCallback;
    public UiActionTask imageCallback;
    public FirebaseBreadcrumbLogger previewHost;

    public AlbumMediaAdapter(AlbumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // i always holds the ID being checked, so the exception names the first missing child
        // view.
        View item = ViewInflater.inflate(parent, R.layout.item_album_media, parent, false);
        int i = R.id.icon_video;
        View icon = ViewUtils.findViewByIdRecursive(item, i);
        if (icon != null) {
            i = R.id.image;
            View image = ViewUtils.findViewByIdRecursive(item, i);
            if (image != null) {
                AlbumScaleImageView imageView = (AlbumScaleImageView) image;
                AnalyticsEventListener binding = new AnalyticsEventListener((RelativeLayout) item, (ImageView) icon, imageView);
                return new MediaViewHolder(binding);
            }
        }
        String resourceName = item.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * binding.state is the AlbumScaleImageView, binding.session the video icon, and binding.engine
     * the row root.
     */
    public final class MediaViewHolder extends SelectableListAdapter<MediaItem>.BindableViewHolder {

        public final AnalyticsEventListener binding;

        public MediaViewHolder(AnalyticsEventListener binding) {
            super((RelativeLayout) binding.engine);
            this.binding = binding;
        }

        // Gives the click listener access to the adapter that owns this holder.
        AlbumMediaAdapter getOwnerAdapter() {
            return AlbumMediaAdapter.this;
        }

        @Override
        public final void bind(int position, MediaItem mediaItem) {
            final MediaItem cameraMediaBean = mediaItem;
            // A null item leaves the row unchanged.
            if (cameraMediaBean == null) {
                return;
            }
            Log.d("TAG", "cameraMediaBean " + cameraMediaBean.mediaId);

            AnalyticsEventListener binding = this.binding;
            AlbumMediaAdapter adapter = AlbumMediaAdapter.this;

            if (adapter.viewWidth > 0 && adapter.viewHeight > 0){
                Object imageView = binding.state;
            }

            AlbumScaleImageView scaleImageView = (AlbumScaleImageView) binding.state;
            scaleImageView.imageCallback = adapter.imageCallback;
            scaleImageView.loadCallback = adapter.loadCallback;
            boolean isVideo = cameraMediaBean.isVideo();
            // The old bitmap is recycled and the ImageView cleared before the new load. This keeps
            // a reused row from drawing the previous item's recycled bitmap.
            BitmapUtils.recycle(scaleImageView.bitmap);
            AlbumScaleBinding scaleBinding = scaleImageView.binding;
            ((ImageView) scaleBinding.imageView).setImageBitmap(null);
            if (BitmapUtils.isRecycled(scaleImageView.bitmap)) {
                ((RelativeLayout) scaleBinding.root).post(new ScaleViewTask(2, scaleImageView));
            }
            if (adapter.loadCallback != null){
                //Load Callback Enabled
                adapter.loadCallback.run();
            }

            ((ImageView) binding.session).setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);

            // Posted to the image view, so loading starts after bind returns. Videos and photos
            // use different loading tasks.
            if (isVideo) {
                ((AlbumScaleImageView) binding.state).post(new SetupTaskRunnable(1, this, cameraMediaBean));
            } else {
                ((AlbumScaleImageView) binding.state).post(new ActionTask(3, this, mediaItem));
            }

            ((ImageView) binding.session).setOnClickListener(new MediaClickListener(this, position, cameraMediaBean));
        }
    }
}
