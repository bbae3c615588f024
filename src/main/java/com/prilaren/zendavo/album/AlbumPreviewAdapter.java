/*
 * Binds MediaItems to full-screen preview pages. Each bind releases the reused
 * AlbumScaleImageView's previous bitmap, resets the view, runs onPreviewReady, then posts an
 * asynchronous load: a ThumbnailLoader for videos, with the thumbnail overlay shown, or a Glide
 * bitmap load into PreviewBitmapTarget for images. A click on the overlay goes to
 * PreviewMediaClickListener, which casts callback to AlbumPreviewActivityRef, so callback must be
 * set before any click.
 */
package com.prilaren.zendavo.album;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.emoji2.text.k_2;

import album.MediaItem;

import app.album.handlers.ThumbnailLoader;
import app.camera.support.BitmapUtils;
import app.callback.LoadCallback;
import app.filter.ui.SingleSelectAdapter;
import app.ui.binding.ItemAlbumMediaPreviewBinding;

import com.bumptech.glide.Glide;
import com.risingcabbage.hd.camera.R;

import java.util.Objects;

/**
 * 相册大图预览页面{@link AlbumPreviewActivity}的适配器
 */
public final class AlbumPreviewAdapter extends SingleSelectAdapter<MediaItem> {
    public final Context context;
    /**
     * Copied onto each page's image view at bind time, so a later change reaches only pages bound
     * after it.
     */
    public LoadCallback loadCallback;
    public k_2 onPreviewReady;
    // 外部通知回调
    public PreviewCallback callback;
    // 视图宽高
    public int viewWidth;
    public int viewHeight;

    public AlbumPreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_media_preview, parent, false);
        // 逐个查找子视图，缺失时抛出异常
        int missingId = R.id.iv_pause;
        ImageView ivPause = (ImageView) a1.a_2.f(view, R.id.iv_pause);
        if (ivPause != null) {
            missingId = R.id.iv_preview;
            AlbumScaleImageView ivPreview = (AlbumScaleImageView) a1.a_2.f(view, R.id.iv_preview);
            if (ivPreview != null) {
                ItemAlbumMediaPreviewBinding binding = new ItemAlbumMediaPreviewBinding((RelativeLayout) view, ivPause, ivPreview);
                return new PreviewViewHolder(binding);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class PreviewViewHolder extends ItemViewHolder {
        public final ItemAlbumMediaPreviewBinding binding;
        // 所属的适配器，供点击监听器访问
        public final AlbumPreviewAdapter adapter = AlbumPreviewAdapter.this;

        public PreviewViewHolder(ItemAlbumMediaPreviewBinding binding) {
            super(binding.container);
            this.binding = binding;
        }

        @Override
        public void bind(int position, MediaItem cameraMediaBean) {
            if (cameraMediaBean == null) {
                return;
            }
            Log.d("TAG", "cameraMediaBean " + cameraMediaBean.id);
            if (viewWidth > 0 && viewHeight > 0) {
                Objects.requireNonNull(binding.albumImage);
            }
            // Set on every bind because holders are reused across items.
            binding.albumImage.loadCallback = loadCallback;
            binding.albumImage.onPreviewReady = onPreviewReady;
            // 如果是视频的话，同时加载封面
            boolean showingCover = cameraMediaBean.isVideo();
            // 回收图片
            BitmapUtils.recycleSafely(binding.albumImage.bitmap);
            ((ImageView) binding.albumImage.binding.imageView).setImageBitmap(null);
            // The old bitmap is released and the view cleared before the new load, so a reused
            // page does not show the previous item.
            binding.albumImage.reset();
            if (onPreviewReady != null) {
                onPreviewReady.run();
            }
            if (showingCover) {
                // Posting defers the load until after this bind returns, running it on the view's
                // UI thread queue.
                binding.albumImage.post(new ThumbnailLoader(this, cameraMediaBean));
                binding.thumbnailImage.setVisibility(View.VISIBLE);
            } else {
                binding.albumImage.post(() -> Glide.with(context).asBitmap().load(cameraMediaBean.path)
                        .into(new PreviewBitmapTarget(this)));
                binding.thumbnailImage.setVisibility(View.INVISIBLE);
            }
            // 缩略图设置点击事件
            binding.thumbnailImage.setOnClickListener(new PreviewMediaClickListener(this, position, cameraMediaBean));
        }
    }

    // 相册大图预览页面需要通知的事件回调
    public interface PreviewCallback {
    }
}
