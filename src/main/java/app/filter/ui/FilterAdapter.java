/*
 * Shows filters as a horizontal row of thumbnail cards whose width follows each filter's aspect
 * ratio, with a mask on the selected card and icons for failed or running downloads. A tap goes
 * through FilterClickListener, which may first show FilterUnlockDialog, and then to
 * FilterViewHolder.onItemClicked, which selects a downloaded filter or starts fetching its
 * resource from bundled assets or the network. Results come back through DownloadCallback and run
 * on the main thread as DownloadResultRunnable. They select the filter only if it is still the
 * last tapped position, which selectedPosition tracks apart from the base class's selectedItem.
 */
package app.filter.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.prilaren.zendavo.App;
import com.prilaren.zendavo.bean.filter.Filter;
import app.dialog.FilterUnlockDialog;
import com.prilaren.zendavo.util.download.DownloadHelper;
import com.prilaren.zendavo.util.download.DownloadState;
import com.risingcabbage.hd.camera.R;

import app.analytics.ThreadUtils;
import app.billing.BillingPrefs;
import app.billing.DeferredTask;
import app.billing.DownloadProgressListener;
import app.callbacks.BaseActivity;
import camera.gesture.ResultCallback;
import com.bumptech.glide.Glide;
import app.ui.binding.ItemFilterBinding;
import androidx.viewbinding.ViewBindings;

import java.io.IOException;
import java.util.ArrayList;

public final class FilterAdapter extends SingleSelectAdapter<Filter> {
    public final Context context;
    /**
     * The cast requires the context passed in to be a BaseActivity; any other Context throws
     * ClassCastException in the constructor.
     */
    public final BaseActivity host;

    /**
     * Adapter position of the last handled tap, or -1 for none; it makes repeated taps on one
     * position a no-op and tells a finished download whether to select its filter.
     */
    public int selectedPosition = -1;

    public FilterAdapter(Context context) {
        super(new ArrayList<>());
        this.context = context;
        host = (BaseActivity) context;
    }

    /**
     * Run when the already selected filter is tapped again.
     */
    public Runnable onSelectedCallback;
    /**
     * Run on the main thread after a download reports FAIL.
     */
    public Runnable onDownloadFailedCallback;

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        // missingId is advanced before each lookup, so when a lookup returns null it still holds
        // the ID of the absent view and the exception below names it.
        int missingId = R.id.iv_download;
        ImageView ivDownload = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_download);
        if (ivDownload != null) {
            missingId = R.id.iv_loading;
            ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_loading);
            if (ivLoading != null) {
                missingId = R.id.iv_select_mask;
                ImageView ivSelectMask = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_select_mask);
                if (ivSelectMask != null) {
                    missingId = R.id.iv_thumbnail;
                    ImageView ivThumbnail = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_thumbnail);
                    if (ivThumbnail != null) {
                        ItemFilterBinding binding = new ItemFilterBinding((CardView) view, ivDownload, ivLoading, ivSelectMask, ivThumbnail);
                        return new FilterViewHolder(binding);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public RecyclerView.ItemDecoration createDecoration() {
        return new FilterItemDecoration(this);
    }

    /**
     * Passing null clears selectedPosition so the next tap at any position is handled, and null
     * still goes to the base with a notify.
     */
    public void selectFilter(Filter filter) {
        if (filter == null) {
            selectedPosition = -1;
        }
        super.setSelectedItem(filter, true);
    }

    public final class FilterViewHolder extends ItemViewHolder {

        public final ItemFilterBinding binding;

        public FilterViewHolder(ItemFilterBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position, Filter filter) {
            // Returns before touching any view when host.isGone() is true or the item is null, so
            // the recycled view keeps whatever it showed before.
            if (host.isGone() || filter == null) {
                return;
            }
            ViewGroup.LayoutParams lp1 = binding.root.getLayoutParams();
            Point ratio = filter.ratio;
            // Width is the height scaled by ratio.x / ratio.y in float math, then truncated; for a
            // 3:4 ratio and a height of 120 px the card is 90 px wide.
            lp1.width = (int) (1f * ratio.x / ratio.y * lp1.height);
            binding.root.setLayoutParams(lp1);

            // Refreshes downloadState before it drives the download and loading icons below.
            filter.updateDownloadState();
            String thumbnailAssetPath = filter.getThumbnailAssetPath();
            boolean thumbnailInAssets = false;
            try {
                // Opening and closing the asset is only an existence probe: success means the
                // thumbnail is bundled, an IOException means it is not.
                context.getResources().getAssets().open(thumbnailAssetPath).close();
                thumbnailInAssets = true;
            } catch (IOException e) {
                // not bundled, load from the url instead
            }
            Glide.with(binding.ivThumbnail).load(
                    thumbnailInAssets
                            ? "file:///android_asset/" + filter.getThumbnailAssetPath()
                            : filter.getThumbnailUrl()).into(binding.ivThumbnail);
            binding.ivSelectMask.setVisibility(selectedItem == filter ? View.VISIBLE : View.INVISIBLE);
            binding.ivDownload.setVisibility(filter.downloadState == DownloadState.FAIL ? View.VISIBLE : View.INVISIBLE);
            binding.ivLoading.setVisibility(filter.downloadState == DownloadState.ING ? View.VISIBLE : View.INVISIBLE);
            if (binding.ivLoading.getVisibility() == View.VISIBLE) {
                // Starting the spin only when none is attached keeps rebinds during a download
                // from restarting the rotation.
                if (binding.ivLoading.getAnimation() == null) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    binding.ivLoading.startAnimation(animation);
                }
            } else {
                binding.ivLoading.clearAnimation();
            }
            // A new listener on each bind captures this row's current filter and position, since
            // the holder is reused for other rows.
            binding.root.setOnClickListener(new FilterClickListener(this, filter, position));
        }

        /**
         * Tapping the selected filter runs onSelectedCallback before the position check, so it
         * fires even when the rest is skipped. Otherwise a downloaded filter is selected at once,
         * a failed one starts a fetch, and one still downloading only has its position recorded so
         * its running download selects it on finishing.
         */
        public void onItemClicked(int position, Filter filter) {
            if (filter == selectedItem) {
                if (onSelectedCallback != null) {
                    onSelectedCallback.run();
                }
            }
            if (selectedPosition == position) {
                return;
            }
            selectedPosition = position;
            filter.updateDownloadState();
            if (filter.downloadState == DownloadState.SUCCESS) {
                selectFilter(filter);
            } else if (filter.downloadState == DownloadState.FAIL) {
                // 开始下载滤镜
                filter.downloadState = DownloadState.ING;
                // Redraws the row so the spinner shows while the fetch runs.
                notifyItemChanged(position);
                DownloadCallback callback = new DownloadCallback(position, filter);
                // Checks again after the state was forced to ING; if this returns true, SUCCESS
                // goes through the same callback, which posts to the main thread, and no fetch
                // starts.
                boolean downloaded = filter.updateDownloadState();
                if (downloaded) {
                    callback.onResult(DownloadState.SUCCESS);
                    return;
                }
                DownloadProgressListener listener = new DownloadProgressListener(filter, callback);

                String resPath = filter.getResPath();
                String resAssetPath = filter.getResAssetPath();
                boolean resExists = false;
                try {
                    App.appContext.getResources().getAssets().open(resAssetPath).close();
                    resExists = true;
                } catch (IOException e) {
                    // not bundled, download it instead
                }
                // A bundled copy is handed with the destination resPath and the listener to
                // DeferredTask on a background thread; otherwise DownloadHelper fetches
                // getResUrl() into resPath.
                if (resExists) {
                    ThreadUtils.executeOnBackground(new DeferredTask(resAssetPath, resPath, listener, 0));
                } else {
                    String resUrl = filter.getResUrl();
                    DownloadHelper.getInstance().download(resPath, resUrl, resPath, listener);
                }
            }
        }

    }


    /**
     * Forwards each result to the main thread, where DownloadResultRunnable updates the adapter.
     */
    private final class DownloadCallback implements ResultCallback<DownloadState> {
        private final int position;
        private final Filter filter;

        DownloadCallback(int position, Filter filter) {
            this.position = position;
            this.filter = filter;
        }

        @Override
        public void onResult(DownloadState downloadState) {
            ThreadUtils.postOnMain(new DownloadResultRunnable(downloadState, position, filter));
        }
    }

    private final class DownloadResultRunnable implements Runnable {
        private final DownloadState state;
        private final int position;
        private final Filter filter;

        private DownloadResultRunnable(DownloadState state, int position, Filter filter) {
            this.state = state;
            this.position = position;
            this.filter = filter;
        }

        @Override
        public void run() {
            // Selects only if the user's last tap is still this position; otherwise it just
            // redraws the row. Example: tap a missing filter at 2, then a downloaded one at 5;
            // when 2 finishes selectedPosition is 5, so row 2 only refreshes its icons.
            if (state == DownloadState.SUCCESS && selectedPosition == position) {
                selectFilter(filter);
            } else {
                notifyItemChanged(position);
            }
            if (state == DownloadState.FAIL) {
                // Clearing the position lets a retry tap on the same row pass the repeat check in
                // onItemClicked.
                if (position == selectedPosition) {
                    selectedPosition = -1;
                }
                if (onDownloadFailedCallback != null) {
                    onDownloadFailedCallback.run();
                }
            }
        }
    }

    private final class FilterClickListener implements View.OnClickListener {
        private final FilterViewHolder holder;
        private final Filter filter;
        private final int position;

        private FilterClickListener(FilterViewHolder holder, Filter filter, int position) {
            this.holder = holder;
            this.filter = filter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Rate-us filters show the unlock dialog while the preference for their categoryName
            // is false, so one flag covers every filter in a category.
            if (filter.rateUs) {
                if (!BillingPrefs.Holder.INSTANCE.prefs.getBoolean("hasShowMovieFilterRateUs_" + filter.categoryName, false)) {
                    FilterUnlockDialog dialog = new FilterUnlockDialog(context, filter);
                    dialog.activity = context instanceof Activity ? ((Activity) context) : null;
                    // rewardHandler carries this tap's holder, filter and position so the tap can
                    // resume later through FilterSelectRunnable.
                    dialog.rewardHandler = new FilterSelectRunnable(holder, filter, position);
                    dialog.show();
                    return;
                }
            }
            holder.onItemClicked(position, filter);
        }
    }

    private final class FilterSelectRunnable implements Runnable {
        private final FilterViewHolder holder;
        private final Filter filter;
        private final int position;

        private FilterSelectRunnable(FilterViewHolder holder, Filter filter, int position) {
            this.holder = holder;
            this.filter = filter;
            this.position = position;
        }

        @Override
        public void run() {
            // Records the category in BillingPrefs, then resumes the original tap as if no dialog
            // had been shown.
            BillingPrefs.Holder.INSTANCE.setHasShownMovieFilterRateUs(filter.categoryName);
            holder.onItemClicked(position, filter);
        }
    }

}
