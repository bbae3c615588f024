/*
 * Drives the album grid: each MediaItem is bound to a cell showing a Glide thumbnail, a duration
 * badge for videos and a border when its position is selected. Every selection change goes through
 * setItemSelected, which updates selectedPositions, tells the hosting AlbumActivity (reached by
 * casting callback) when the selection turns empty or non-empty or covers every item, redraws the
 * cell and refreshes the selected-count text. clearSelection and selectRange are loops over that
 * method. Each bound cell gets an AlbumItemTouchListener that calls back into this adapter for
 * taps and drag selection.
 */
package com.prilaren.zendavo.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import album.MediaItem;

import app.analytics.ScreenUtil;
import app.dragselect.SelectionHandler;
import app.filter.ui.SingleSelectAdapter;
import app.analytics.Analytics;
import app.ui.binding.ItemAlbumMediaBinding;

import b4.l_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilaren.zendavo.view.RadiusRelativeLayout;
import com.prilaren.zendavo.view.RadiusView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class AlbumAdapter extends SingleSelectAdapter<MediaItem> implements SelectionHandler.SelectionMarker {
    /**
     * Replaced by setItems; its size is compared with the selection count to detect when
     * everything is selected.
     */
    public List<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Holds adapter positions, not items, in the order they were selected; the contains check in
     * setItemSelected keeps them distinct.
     */
    public final LinkedList<Integer> selectedPositions = new LinkedList<>();
    public final Context context;
    /**
     * Every use casts this to AlbumActivity, so any other implementation would throw
     * ClassCastException.
     */
    public AlbumCallback callback;
    /**
     * While true, setItemSelected returns at once for both selecting and deselecting.
     */
    public boolean selectionLocked = false;

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns false when no callback is attached; otherwise it reads the activity's selectMode
     * flag.
     */
    public static boolean isSelectMode(AlbumAdapter adapter) {
        AlbumCallback callback = adapter.callback;
        return callback != null && ((AlbumActivity) callback).selectMode;
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
        // Keeps the same list reference that was passed in, so select-all checks compare against
        // the current items.
        mediaItems = items;
    }

    /**
     * Example with 3 items and {0, 1} selected: selecting 2 makes the size 3, which equals the
     * item count, so setAllSelected(true) is called; deselecting 1 afterwards sees 3 == 3 first,
     * calls setAllSelected(false), then removes the position.
     */
    public void setItemSelected(boolean select, int position) {
        // 如果当前已锁定选择，则忽略新的选择
        if (selectionLocked) {
            return;
        }
        // 给item设置选中状态
        if (select) {
            // 判断当前已选中的item数量是否达到上限
            if (selectedPositions.size() >= Integer.MAX_VALUE) {
                return;
            }
            // A duplicate select returns before the redraw and the count update.
            if (selectedPositions.contains(position)) {
                return;
            }
            // 当前选中的数量从0到1
            if (callback != null && selectedPositions.isEmpty()) {
                ((AlbumActivity) callback).setSelectionEmpty(false);
            }
            selectedPositions.add(position);
            // 全选了
            if (selectedPositions.size() == mediaItems.size()) {
                if (callback != null) {
                    ((AlbumActivity) callback).setAllSelected(true);
                }
            }
        } else {
            // The comparison must come before the removal, because afterwards the size can no
            // longer equal the total.
            if (selectedPositions.size() == mediaItems.size()) {
                if (callback != null) {
                    ((AlbumActivity) callback).setAllSelected(false);
                }
            }
            // The cast makes List.remove(Object) remove the value, not the element at index
            // position.
            selectedPositions.remove((Integer) position);
            // 当前选中的数量从1到0
            if (callback != null && selectedPositions.isEmpty()) {
                ((AlbumActivity) callback).setSelectionEmpty(true);
            }
        }
        // Rebinding the cell shows or hides its border; deselecting a position that was not
        // selected still reaches this redraw.
        notifyItemChanged(position);
        if (callback != null) {
            // 更新顶部已选数量
            AlbumActivity activity = (AlbumActivity) callback;
            // The count is read from the activity's albumAdapter field, not from this instance.
            int size = activity.albumAdapter.selectedPositions.size();
            String selectedText = Analytics.getString(R.string.album_page_top_num_right_selected);
            activity.binding.tvSelectedNum.setText(size + " " + selectedText);
        }
    }

    public void clearSelection() {
        // Iterates over a copy because setItemSelected removes from selectedPositions, which would
        // otherwise throw ConcurrentModificationException during the loop.
        for (Integer p : new HashSet<>(selectedPositions)) {
            setItemSelected(false, p);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_media, parent, false);
        // 逐个查找子视图，缺失时抛出异常
        int missingId = R.id.iv_pic;
        ImageView ivPic = (ImageView) a1.a_2.f(view, R.id.iv_pic);
        if (ivPic != null) {
            missingId = R.id.iv_select_tag;
            if ((RadiusView) a1.a_2.f(view, R.id.iv_select_tag) != null) {
                missingId = R.id.rl_select_border;
                RelativeLayout rlSelectBorder = (RelativeLayout) a1.a_2.f(view, R.id.rl_select_border);
                if (rlSelectBorder != null) {
                    missingId = R.id.tv_duration_container;
                    RadiusRelativeLayout tvDurationContainer = (RadiusRelativeLayout) a1.a_2.f(view, R.id.tv_duration_container);
                    if (tvDurationContainer != null) {
                        missingId = R.id.tv_video_duration;
                        AppUIBoldTextView tvVideoDuration = (AppUIBoldTextView) a1.a_2.f(view, R.id.tv_video_duration);
                        if (tvVideoDuration != null) {
                            ItemAlbumMediaBinding binding = new ItemAlbumMediaBinding((ConstraintLayout) view, ivPic,
                                    rlSelectBorder, tvDurationContainer, tvVideoDuration);
                            return new AlbumMediaViewHolder(binding);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Both ends are inclusive: (2, 4, true) selects 2, 3 and 4, and a start greater than end
     * changes nothing.
     */
    public void selectRange(int start, int end, boolean select) {
        for (int pos = start; pos <= end; pos++) {
            setItemSelected(select, pos);
        }
    }

    public final class AlbumMediaViewHolder extends ItemViewHolder {

        public final ItemAlbumMediaBinding binding;
        // 所属的适配器，供触摸监听器访问
        public final AlbumAdapter adapter = AlbumAdapter.this;

        public AlbumMediaViewHolder(ItemAlbumMediaBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }

        @Override
        public void bind(int position, MediaItem media) {
            if (media == null) {
                return;
            }

            // 设置缩略图
            k4.f_2 options = new k4.f_2().k(b4.b0_2.d, 0L);
            // The RequestManager's default options are changed while it is locked.
            RequestManager requestManager = Glide.with(context);
            synchronized (requestManager) {
                requestManager.n(options);
            }
            // The signature is built from dateModified, so a file changed at the same path gets a
            // new cache key and is loaded again.
            requestManager.load(media.path).n(l_2.c, new b4.i_2()).signature(new n4.b_2(media.dateModified)).into(binding.ivPic);

            if (media.isVideo()) {
                long durationMs = media.duration;
                String durationStr;
                // Example: 3,725,000 ms is 3725 s, giving second 5, minute 62 % 60 = 2 and hour 1,
                // shown as "01: 02: 05"; 125,000 ms gives "02: 05". Hours are not wrapped.
                int second = (int) (durationMs / 1000) % 60;
                int minute = (int) (durationMs / 1000) / 60 % 60;
                int hour = (int) (durationMs / 1000) / 60 / 60;
                // 如果大于等于一个小时
                if (durationMs >= 1000 * 60 * 60) {
                    durationStr = String.format(Locale.getDefault(), "%02d: %02d: %02d", hour, minute, second);
                } else {
                    durationStr = String.format(Locale.getDefault(), "%02d: %02d", minute, second);
                }
                binding.tvVideoDuration.setText(durationStr);
                binding.tvDurationContainer.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space in the layout.
                binding.tvDurationContainer.setVisibility(View.INVISIBLE);
            }

            // 显示item被选中的边框
            if (selectedPositions.contains(position)) {
                binding.rlSelectBorder.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the border from layout entirely.
                binding.rlSelectBorder.setVisibility(View.GONE);
            }
            // 调整间隔 列数为3 间隙为1.5dp
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The column is position % 3: column 0 has no start margin, column 2 has no end
            // margin, and column 1 has 1.5dp on both sides (e.g. position 4).
            lp.setMarginStart(position % 3 == 0 ? 0 : ScreenUtil.dpToPx(1.5f)); //左间距
            lp.setMarginEnd(position % 3 == 2 ? 0 : ScreenUtil.dpToPx(1.5f)); //右间距
            // Margins are reapplied on every bind because a recycled view may come from another
            // column.
            itemView.setLayoutParams(lp);
            // 设置item的触摸事件
            itemView.setOnTouchListener(new AlbumItemTouchListener(this, position, media));
        }

    }

    /**
     * Declares no methods; callers cast to AlbumActivity to reach its fields and methods.
     */
    public interface AlbumCallback {
    }
}
