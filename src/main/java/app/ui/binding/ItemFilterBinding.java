/*
 * Bundles the card root and four image views of one filter item into final fields, set once by the
 * constructor with no lookup or checks of its own.
 */
package app.ui.binding;

import androidx.cardview.widget.CardView;
import android.widget.ImageView;

/**
 * Views of FilterAdapter, looked up in its constructor.
 */
public final class ItemFilterBinding {
    public final CardView root;
    public final ImageView ivDownload;
    public final ImageView ivLoading;
    public final ImageView ivSelectMask;
    public final ImageView ivThumbnail;

    /**
     * The four ImageView parameters share a type, so a call that swaps two still compiles; the
     * order is ivDownload, ivLoading, ivSelectMask, ivThumbnail.
     */
    public ItemFilterBinding(CardView root, ImageView ivDownload, ImageView ivLoading, ImageView ivSelectMask, ImageView ivThumbnail) {
        this.root = root;
        this.ivDownload = ivDownload;
        this.ivLoading = ivLoading;
        this.ivSelectMask = ivSelectMask;
        this.ivThumbnail = ivThumbnail;
    }
}
