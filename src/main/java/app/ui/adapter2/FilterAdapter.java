/*
 * Shows the filter list as cards in a RecyclerView and drives picking a filter whose file may not
 * be on the device yet. Each bind sizes the card to the filter's aspect ratio, loads its thumbnail
 * from bundled assets or its url, and sets the check, fail and loading icons from selected and
 * downloadState. A click goes through FilterClickListener to onFilterDownloaded, which selects a
 * ready filter at once or starts a copy or download. The result comes back through
 * FilterDownloadCallback and FilterDownloadRunnable on the main thread. pendingPosition is the
 * state they share: a finished download selects its filter only while its row still matches it.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BackgroundTask;
import app.billing.FilterDownloadListener;
import app.camera.support.AssetReader;
import app.camera.support.ThreadUtil;
import app.clicks.BaseCameraActivity;
import app.clicks.UiActionTask;
import app.init.InitTask;
import app.layout.ViewInflater;
import app.lifecycle.BackgroundImageLoader;
import app.screen.ItemFilterBinding;
import app.view.ViewFinder;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.util.download.DownloadHelper;
import com.prilaren.zendavo.util.download.DownloadState;

import java.io.IOException;
import java.util.ArrayList;

public final class FilterAdapter extends SelectableListAdapter<Filter> {

    public final Context context;

    public final BaseCameraActivity host;

    public InitTask failAction;
    public UiActionTask onDismiss;

    /**
     * Row of the latest clicked filter that is still waiting to be selected, or -1 for none; a
     * download result selects its filter only when its position equals this value.
     */
    public int pendingPosition = -1;


    public FilterAdapter(Context context) {
        super(new ArrayList<>());
        this.context = context;

        // Any Context that is not a BaseCameraActivity throws ClassCastException here; bind asks
        // host whether the activity is gone before touching the row.
        host = (BaseCameraActivity) context;
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // missingId is set before each lookup, so a missing child makes the exception below name
        // the first ID not found; all four views must exist for a holder to be built.
        View view = ViewInflater.inflate(parent, 2131493003, parent, false);
        int missingId = 2131296644;
        ImageView check = (ImageView) ViewFinder.findChildById(view, 2131296644);
        if (check != null) {
            missingId = 2131296667;
            ImageView fail = (ImageView) ViewFinder.findChildById(view, 2131296667);
            if (fail != null) {
                missingId = 2131296714;
                ImageView loading = (ImageView) ViewFinder.findChildById(view, 2131296714);
                if (loading != null) {
                    missingId = 2131296728;
                    ImageView thumbnail = (ImageView) ViewFinder.findChildById(view, 2131296728);
                    if (thumbnail != null) {
                        ItemFilterBinding binding = new ItemFilterBinding((CardView) view, check, fail, loading, thumbnail);
                        return new FilterViewHolder(binding);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new FilterItemDecoration(this);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }


    public final class FilterViewHolder extends BindableViewHolder {


        public final FilterAdapter adapter = FilterAdapter.this;
        public final ItemFilterBinding binding;


        public FilterViewHolder(ItemFilterBinding itemBinding) {
            super((CardView) itemBinding.background);
            this.binding = itemBinding;
        }

        @Override
        public void bind(int position, Filter filter) {
            // Nothing is bound while host reports the activity gone, so no thumbnail load or
            // animation starts for it; a null filter leaves the row, and its old click listener,
            // as they were.
            if (host.isActivityGone() || filter == null) return;

            // Resize to ratio
            CardView background = (CardView) binding.background;
            ViewGroup.LayoutParams backgroundLp = background.getLayoutParams();
            // The float cast keeps the ratio from truncating: with height 300 and ratio 3:4 the
            // width becomes 300 * 0.75 = 225, whereas integer division would give 3 / 4 = 0 and a
            // zero-width card.
            backgroundLp.width = (int) (backgroundLp.height * ((float) filter.ratio.x / filter.ratio.y));
            background.setLayoutParams(backgroundLp);

            // Determine if filter file has been downloaded.
            filter.updateDownloadState();

            // Load filter thumbnail, from assets when bundled, otherwise from its url
            String thumbnailAssetPath = filter.getThumbnailAssetPath();
            Context assetReaderContext = AssetReader.context;
            String imageUrl;
            try {
                // Opening and closing the asset only tests that it exists; an IOException means it
                // is not bundled, so the url is used instead.
                context.getResources().getAssets().open(thumbnailAssetPath).close();
                imageUrl = "file:///android_asset/" + filter.getThumbnailAssetPath();
            } catch (IOException e) {
                imageUrl = filter.getThumbnailUrl();
            }
            BackgroundImageLoader.loadBackground((ImageView) binding.thumbnail, imageUrl);

            // Selected mark
            ImageView check = (ImageView) binding.check;
            check.setVisibility(selected == filter ? View.VISIBLE : View.INVISIBLE);

            // Failed and loading icons
            DownloadState downloadState = filter.downloadState;

            ((ImageView) binding.fail).setVisibility(downloadState == DownloadState.FAIL ? View.VISIBLE : View.INVISIBLE);

            ImageView loading = (ImageView) binding.loading;

            loading.setVisibility(downloadState == DownloadState.ING ? View.VISIBLE : View.INVISIBLE);

            // The visibility just set is read back, so the animation follows the ING state, and a
            // recycled holder rebound to a filter that is not downloading drops any rotation left
            // from its previous item.
            if (loading.getVisibility() == View.VISIBLE) {
                if (loading.getAnimation() == null) {
                    // Start the rotation only if it isn't already running.
                    Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.loading);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    loading.startAnimation(rotateAnimation);
                }
            } else loading.clearAnimation();

            // Handle click event
            background.setOnClickListener(new FilterClickListener(position, filter, this));

        }

        /**
         * A successful selection leaves pendingPosition on that row, so a second click on the
         * selected filter runs onDismiss and then stops at the guard below. A FAIL state starts a
         * copy or download; any other state that is not SUCCESS, such as ING, only records
         * pendingPosition, so the download already running selects this filter when it finishes.
         */
        void onFilterDownloaded(int position, Filter selected) {

            // Clicking the selected filter again runs the dismiss action.
            if (selected == FilterAdapter.this.selected) {
                if (onDismiss != null) onDismiss.run();
            }
            // With pendingPosition 4, another click on row 4 returns here, while a click on row 6
            // moves it to 6, so a late result for row 4 no longer selects its filter.
            if (pendingPosition == position) return;
            pendingPosition = position;

            // Already downloaded: select it directly.
            selected.updateDownloadState();
            DownloadState filterDownloadState = selected.downloadState;
            if (filterDownloadState == DownloadState.SUCCESS) {
                FilterAdapter.this.select(selected, true);
                return;
            }

            if (filterDownloadState == DownloadState.FAIL) {
                selected.downloadState = DownloadState.ING;
                // Show downloading state.
                FilterAdapter.this.e(position);
                // Start the filter file task.
                FilterDownloadCallback callback = new FilterDownloadCallback(position, selected, this);

                // When updateDownloadState() returns true the callback gets SUCCESS at once,
                // skipping the copy and download; the result still goes through the main-thread
                // post like a real one.
                if (selected.updateDownloadState()) {
                    callback.onResult(DownloadState.SUCCESS);
                    return;
                }

                FilterDownloadListener dlListener = new FilterDownloadListener(selected, callback);
                String filterPath = selected.getResPath();
                String filterAssetPath = selected.getResAssetPath();

                // Copy from assets when bundled, otherwise download it.
                Context appContext = App.appContext;
                Context assetReaderContext = AssetReader.context;
                try {
                    // Same existence test as in bind: a missing asset leads to a download from
                    // getResUrl() and an early return, so the background task below runs only for
                    // a bundled asset.
                    appContext.getResources().getAssets().open(filterAssetPath).close();
                } catch (IOException e) {
                    String filterUrl = selected.getResUrl();
                    DownloadHelper.getInstance().download(filterPath, filterUrl, filterPath, dlListener);
                    return;
                }
                ThreadUtil.runInBackground(new BackgroundTask(0, filterPath, filterAssetPath, dlListener));
            }
        }

    }


}
