/*
 * Feeds a carousel of three fixed feature cards (grain, HSL, dispersion) to a RecyclerView,
 * reporting far more positions than items and mapping each back by modulo. Each holder sets title,
 * description and icon at once and asks DownloadManager for the card's tutorial image, passing a
 * FeatureDownloadCallback that later checks the holder still shows the same feature. The
 * constructor's context must be a BaseActivity, since that callback reads its isGone state.
 */
package app.filter.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.view.LayoutInflater;
import com.prilaren.zendavo.App;
import com.prilaren.zendavo.bean.EditNewFeatureRes;
import com.prilaren.zendavo.util.download.DownloadManager;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;

import app.callbacks.BaseActivity;
import binding.ItemBinding;
import app.camera.CameraUtils;
import app.lifecycle.ConfigHelper;

public final class EditNewFeatureAdapter extends SingleSelectAdapter<EditNewFeatureRes> {
    public final BaseActivity activity;

    public EditNewFeatureAdapter(Context context) {
        // The list starts empty and is replaced by setItems below, which also notifies observers.
        super(new ArrayList());
        this.activity = (BaseActivity)context;
        ArrayList<EditNewFeatureRes> features = new ArrayList<>();
        features.add(new EditNewFeatureRes("pop_feature_grain_def.png", R.string.edit_new_feature_title_grain,
                R.string.edit_new_feature_desc_grain, R.drawable.pop_feature_icon_grain));
        features.add(new EditNewFeatureRes("pop_feature_hsl_def.png", R.string.edit_new_feature_title_hsl,
                R.string.edit_new_feature_desc_hsl, R.drawable.pop_feature_icon_hsl));
        features.add(new EditNewFeatureRes("pop_feature_dispersion_def.png", R.string.edit_new_feature_title_dispersion,
                R.string.edit_new_feature_desc_dispersion, R.drawable.pop_feature_icon_dispersion));
        super.setItems(features);
    }

    // The list repeats endlessly, so positions wrap around the items.
    @Override
    public final void onBindViewHolder(SingleSelectAdapter<EditNewFeatureRes>.ItemViewHolder holder, int index) {
        // Example: position 7 with three items uses index 7 % 3 = 1, the HSL card.
        holder.bind(index, this.items.get(index % this.items.size()));
    }

    @Override
    public final int getItemCount() {
        // Fixed at 10000 whatever the item count, so scrolling can run through many cycles of the
        // three cards.
        return 10000;
    }

    @Override
    public final SingleSelectAdapter<EditNewFeatureRes>.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_new_feature, parent, false);
        // missingId always holds the ID being looked up, so the exception below names the first
        // required view not found; if iv_tutorial is absent, for example, the message names
        // iv_tutorial.
        int missingId = R.id.iv_icon;
        ImageView icon = (ImageView) CameraUtils.findViewRecursive(view, R.id.iv_icon);
        if(icon != null) {
            missingId = R.id.iv_tutorial;
            RoundedImageView imageView = (RoundedImageView) CameraUtils.findViewRecursive(view, R.id.iv_tutorial);
            if(imageView != null) {
                missingId = R.id.tv_mode_desc;
                AppUITextView textView = (AppUITextView) CameraUtils.findViewRecursive(view, R.id.tv_mode_desc);
                if(textView != null) {
                    missingId = R.id.tv_mode_name;
                    AppUIBoldTextView boldTextView = (AppUIBoldTextView) CameraUtils.findViewRecursive(view, R.id.tv_mode_name);
                    if(boldTextView != null) {
                        // The inflated root is cast to RelativeLayout, so the layout's root view
                        // must be one.
                        ItemBinding binding = new ItemBinding(((RelativeLayout)view), icon, imageView, textView, boldTextView);
                        return new FeatureViewHolder(binding);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    /**
     * Local file for a feature's tutorial image: the app's external files directory for
     * tutorial/edit_new_feature/, a slash, then the image name.
     */
    public static String getTutorialPath(EditNewFeatureRes feature) {
        return App.appContext.getExternalFilesDir("tutorial/edit_new_feature/") + "/" + feature.image;
    }

    public final class FeatureViewHolder extends SingleSelectAdapter<EditNewFeatureRes>.ItemViewHolder {
        /**
         * Last feature bound here; download callbacks compare against it to drop results for a
         * feature this recycled holder no longer shows.
         */
        public EditNewFeatureRes currentFeature;
        public final ItemBinding binding;

        public FeatureViewHolder(ItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        // Adapter that created this holder.
        EditNewFeatureAdapter getOwnerAdapter() {
            return EditNewFeatureAdapter.this;
        }

        @Override
        public final void bind(int index, EditNewFeatureRes feature) {
            this.currentFeature = feature;
            // The remote URL is the config value for the tutorial folder key followed by the image
            // name, while the local path comes from getTutorialPath.
            String url = ConfigHelper.getConfigValue("tutorial/edit_new_feature/") + feature.image;
            String localPath = EditNewFeatureAdapter.getTutorialPath(feature);
            DownloadManager.checkAndDownload(url, localPath, new FeatureDownloadCallback(this, feature));
            // Texts and icon come from resource IDs and are set straight away, whatever the
            // download's outcome.
            this.binding.title.setText(feature.titleId);
            this.binding.description.setText(feature.descId);
            this.binding.icon.setImageResource(feature.iconId);
        }
    }
}
