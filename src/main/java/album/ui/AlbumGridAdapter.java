/*
 * Backs a three-column album grid: it inflates each cell, binds a MediaItem's thumbnail, video
 * duration badge and selection border, and tracks which adapter positions are selected. Within
 * this class only toggleSelection changes selectedPositions, and selectRange and clearSelection
 * both loop over it. Each change redraws the affected cell. When albumActivity is set, it also
 * updates the selected-count text, hides the bottom panel on the first selection and shows it
 * again once nothing is selected, and marks the top button while every item is selected. setItems
 * keeps mediaItems in step with the shown list so the all-selected case can be detected.
 */
package album.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.media2.MediaItem;
import app.camera.support.DisplayUtil;
import app.dragselect.SelectionHandler;
import app.ui.adapter2.SelectableListAdapter;
import app.ui.binding.ItemAlbumMediaBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.view.RadiusRelativeLayout;
import com.prilaren.zendavo.view.RadiusView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class AlbumGridAdapter extends SelectableListAdapter<MediaItem> implements SelectionHandler.SelectionMarker {

    public final AlbumActivity hostActivity;

    /**
     * When true, toggleSelection ignores every call, so neither the selection nor the count text
     * changes.
     */
    public boolean selectionDisabled = false;

    /**
     * Adapter positions in the order they were selected, each held at most once because
     * toggleSelection skips positions already present.
     */
    public final LinkedList<Integer> selectedPositions = new LinkedList<>();

    /**
     * Replaced by setItems; its size is compared with the selection size to detect the
     * all-selected state.
     */
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Every UI update in toggleSelection is skipped while this is null; the constructor sets only
     * hostActivity, which is used for Glide and string lookups.
     */
    public AlbumActivity albumActivity;

    public AlbumGridAdapter(AlbumActivity albumActivity) {
        hostActivity = albumActivity;
    }

    @Override
    public SelectableListAdapter<MediaItem>.BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_album_grid, parent, false);
        // missingId is advanced just before each lookup, so when a lookup returns null it holds
        // the first required view absent from the layout, and the exception below reports that ID.
        int missingId = R.id.iv_pic;
        ImageView thumbView = view.findViewById(R.id.iv_pic);
        if (thumbView != null) {
            missingId = R.id.iv_select_tag;
            if ((RadiusView) view.findViewById(R.id.iv_select_tag) != null) {
                missingId = R.id.rl_select_border;
                RelativeLayout selectedLayout = view.findViewById(R.id.rl_select_border);
                if (selectedLayout != null) {
                    missingId = R.id.tv_duration_container;
                    RadiusRelativeLayout durationLayout = view.findViewById(R.id.tv_duration_container);
                    if (durationLayout != null) {
                        missingId = R.id.tv_video_duration;
                        AppUIBoldTextView durationText = view.findViewById(R.id.tv_video_duration);
                        if (durationText != null) {
                            ItemAlbumMediaBinding binding = new ItemAlbumMediaBinding((ConstraintLayout) view, thumbView,
                                    selectedLayout, durationLayout, durationText);
                            return new GridItemHolder(binding);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class GridItemHolder extends BindableViewHolder {

        public final ItemAlbumMediaBinding binding;
        public final AlbumGridAdapter adapter = AlbumGridAdapter.this;

        public GridItemHolder(ItemAlbumMediaBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }

        @Override
        public void bind(int position, MediaItem media) {
            // A null item returns early, leaving the recycled cell with whatever it showed before.
            if (media == null) {
                return;
            }

            // Videos show their first frame; the modification date keys the cache.
            Glide.with(hostActivity)
                    .load(media.path)
                    .apply(new RequestOptions().set(VideoDecoder.TARGET_FRAME, 0L))
                    .centerCrop()
                    .signature(new ObjectKey(media.dateModified))
                    .into(binding.ivPic);

            if (media.isVideo()) {
                long duration = media.duration;
                // Integer division drops milliseconds; e.g. 3,725,000 ms gives s = 3725, second 5,
                // minute 62, then hour 1 and minute 2, shown as "01: 02: 05", while 125,000 ms
                // gives "02: 05".
                int s = (int) (duration / 1000);
                int second = s % 60;
                int minute = s / 60;

                // hour must come from the full minute count before minute is reduced modulo 60.
                int hour = minute / 60;
                minute %= 60;

                String timeText;
                // The hour field is only shown when the duration is at least one hour.
                if (duration >= 1000L * 60 * 60) {
                    timeText = String.format(Locale.getDefault(), "%02d: %02d: %02d", hour, minute, second);
                } else {
                    timeText = String.format(Locale.getDefault(), "%02d: %02d", minute, second);
                }

                binding.tvVideoDuration.setText(timeText);
                binding.tvDurationContainer.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space in the layout, unlike GONE used for the border
                // below.
                binding.tvDurationContainer.setVisibility(View.INVISIBLE);
            }

            // The border is driven only by the selection list, so notifyItemChanged in
            // toggleSelection is enough to refresh it.
            if (selectedPositions.contains(position)) {
                binding.rlSelectBorder.setVisibility(View.VISIBLE);
            } else {
                binding.rlSelectBorder.setVisibility(View.GONE);
            }

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The grid has three cells per row. The first column has no start margin, the last has
            // no end margin, and every other side gets 1.5 dp, so adjacent cells are 3 dp apart.
            // For example, position 4 is column 1 and gets both margins.
            int column = position % 3;
            lp.setMarginStart(column == 0 ? 0 : DisplayUtil.dpToPx(1.5f));
            lp.setMarginEnd(column == 2 ? 0 : DisplayUtil.dpToPx(1.5f));
            itemView.setLayoutParams(lp);

            // The listener is replaced on every bind so it carries the position and item this cell
            // currently shows.
            itemView.setOnTouchListener(new AlbumTouchListener(this, position, media));
        }
    }

    /**
     * items must be an ArrayList, or the cast below throws ClassCastException.
     */
    @Override
    public void setItems(List items) {
        super.setItems(items);
        mediaItems = (ArrayList<MediaItem>) items;
    }

    /**
     * Both ends are inclusive; if start is greater than end nothing changes. Each position
     * triggers its own redraw and count update.
     */
    public void selectRange(int start, int end, boolean selected) {
        for (int i = start; i <= end; i++) {
            toggleSelection(i, selected);
        }
    }

    public void toggleSelection(int position, boolean selected) {
        if (!selectionDisabled) {
            if (selected) {
                if (selectedPositions.size() >= Integer.MAX_VALUE) return;
                // Re-selecting a position returns before any panel change, redraw or count update.
                if (selectedPositions.contains(position)) return;
                // Checked before the add, while the list is still empty, so the panel hides only
                // on the first selection.
                if (albumActivity != null && selectedPositions.isEmpty()) {
                    albumActivity.setBottomPanelVisible(false);
                }
                selectedPositions.add(position);
                if (selectedPositions.size() == mediaItems.size()) {
                    if (albumActivity != null) {
                        albumActivity.setTopButtonSelected(true);
                    }
                }
            } else {
                // Checked before removal, so the top button is cleared exactly when the count
                // drops from all items.
                if (selectedPositions.size() == mediaItems.size()) {
                    if (albumActivity != null) {
                        albumActivity.setTopButtonSelected(false);
                    }
                }
                // The cast picks remove(Object) and removes the position by value; remove(int)
                // would remove the element at that index instead.
                selectedPositions.remove((Integer) position);
                if (albumActivity != null && selectedPositions.isEmpty()) {
                    albumActivity.setBottomPanelVisible(true);
                }
            }
            notifyItemChanged(position);
            if (albumActivity != null) {
                // The number shown is the size of albumActivity.adapter's list, followed by a
                // space and the select_UI string.
                final int size = albumActivity.adapter.selectedPositions.size();
                final String selected_UI = hostActivity.getString(R.string.select_UI);
                albumActivity.binding.selectedCountText.setText(size + " " + selected_UI);
            }
        }
    }

    public void clearSelection() {
        // Iterates over a copy because toggleSelection removes from selectedPositions, and
        // changing a LinkedList while iterating it directly throws
        // ConcurrentModificationException.
        HashSet<Integer> set = new HashSet<>(selectedPositions);
        for (Integer position : set) {
            toggleSelection(position, false);
        }
    }

}
