/*
 * Holds the album screen's views as final fields. Fourteen come from the constructor, and the
 * selected-count text is found under root while it runs.
 */
package app.screen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.legacy.widget.Space;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.recycler.NoItemAnimationRecyclerView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/** Views of the album screen (layout album_activity). */
public final class AlbumBinding {
    public final RelativeLayout root;
    public final ImageView backButton, topButton;
    public final LinearLayout deleteButton;
    public final RelativeLayout selectionBar, selectToggle, emptyLayout;
    public final NoItemAnimationRecyclerView recyclerView;
    public final Space topSpace;
    public final AppUIBoldTextView titleText, shareButton, selectText, hintText, selectedCountText;
    public final AppUITextView albumText;

    /**
     * Parameters are positional and several share a type (three RelativeLayouts, four bold text
     * views), so a swap compiles but binds the wrong view. Note that albumText comes between
     * selectText and hintText here, unlike in the field list.
     */
    public AlbumBinding(RelativeLayout root, ImageView backButton, ImageView topButton, LinearLayout deleteButton,
                        RelativeLayout selectionBar, RelativeLayout selectToggle, RelativeLayout emptyLayout,
                        NoItemAnimationRecyclerView recyclerView, Space topSpace, AppUIBoldTextView titleText,
                        AppUIBoldTextView shareButton, AppUIBoldTextView selectText, AppUITextView albumText,
                        AppUIBoldTextView hintText) {
        this.root = root;
        this.backButton = backButton;
        this.topButton = topButton;
        this.deleteButton = deleteButton;
        this.selectionBar = selectionBar;
        this.selectToggle = selectToggle;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.topSpace = topSpace;
        this.titleText = titleText;
        this.shareButton = shareButton;
        this.selectText = selectText;
        this.albumText = albumText;
        this.hintText = hintText;
        // findViewById searches root's subtree and returns null if nothing there has
        // tv_album_selected_count, so this field can be null while the others hold what the caller
        // passed.
        this.selectedCountText = root.findViewById(R.id.tv_album_selected_count);
    }
}
