/*
 * Wraps an AlbumPreviewActivity as the PreviewCallback, so preview click handlers can reach the
 * activity through the adapter's callback field.
 */
package com.prilaren.zendavo.album;

/**
 * 持有{@link AlbumPreviewActivity}的预览回调
 */
public final class AlbumPreviewActivityRef implements AlbumPreviewAdapter.PreviewCallback {
    public final AlbumPreviewActivity activity;

    public AlbumPreviewActivityRef(AlbumPreviewActivity activity) {
        this.activity = activity;
    }
}
