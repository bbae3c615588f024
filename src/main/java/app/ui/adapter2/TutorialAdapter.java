/*
 * Shows three fixed feature tutorial cards as a seemingly endless list. getItemCount() reports
 * 10000 rows and onBindViewHolder wraps each position onto the three entries with a modulo.
 * Binding a card sets its title, description and icon from resource IDs. It also hands the card's
 * image to DownloadManager.checkAndDownload, with a remote path built from ConfigHelper and a
 * local path from getResourcePath. The result returns through TutorialDownloadCallback, which
 * checks that the holder still shows the same entry.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.camera.support.StoreOpener;
import app.clicks.BaseCameraActivity;
import app.layout.ViewInflater;
import app.lifecycle.ConfigHelper;
import app.screen.ItemTutorialBinding;
import app.view.ViewFinder;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.bean.EditNewFeatureRes;
import com.prilaren.zendavo.util.download.DownloadManager;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public final class TutorialAdapter extends SelectableListAdapter<EditNewFeatureRes> {


    public final BaseCameraActivity host;


    public TutorialAdapter(Context context) {
        super(new ArrayList<>());

        // The cast throws ClassCastException when the Context is not a BaseCameraActivity;
        // TutorialDownloadCallback asks host whether the activity is gone.
        host = (BaseCameraActivity) context;

        List<EditNewFeatureRes> resList = new ArrayList<>();
        resList.add(new EditNewFeatureRes("pop_feature_grain_def.png", R.string.feature_grain, R.string.feature_grain_desc, R.drawable.feature_grain));
        resList.add(new EditNewFeatureRes("pop_feature_hsl_def.png", R.string.feature_hsl, R.string.feature_hsl_desc, R.drawable.feature_hsl));
        resList.add(new EditNewFeatureRes("pop_feature_dispersion_def.png", R.string.feature_dispersion, R.string.feature_dispersion_desc, R.drawable.feature_dispersion));

        // Replaces the empty list given to super with these three entries.
        setItems(resList);
    }

    @Override
    public int getItemCount() {
        // A fixed count independent of items, so the list scrolls far past the three real entries.
        return 10000;
    }


    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // missingId is set before each lookup, so the exception names the first child not found.
        View view = ViewInflater.inflate(parent, 2131492999, parent, false);
        int missingId = 2131296660;
        ImageView icon = (ImageView) ViewFinder.findChildById(view, 2131296660);
        if (icon != null) {
            missingId = 2131296730;
            RoundedImageView image = (RoundedImageView) ViewFinder.findChildById(view, 2131296730);
            if (image != null) {
                missingId = 2131297427;
                AppUITextView desc = (AppUITextView) ViewFinder.findChildById(view, 2131297427);
                if (desc != null) {
                    missingId = 2131297428;
                    AppUIBoldTextView title = (AppUIBoldTextView) ViewFinder.findChildById(view, 2131297428);
                    if (title != null) {
                        ItemTutorialBinding binding = new ItemTutorialBinding((RelativeLayout) view, icon, image, desc, title);
                        Context storeContext = StoreOpener.context;
                        return new TutorialViewHolder(binding);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        // Positions wrap onto the entries: position 7 gives 7 % 3 = 1, the second entry, and
        // position 9999 gives 0.
        holder.bind(position, items.get(position % items.size()));
    }


    public final class TutorialViewHolder extends SelectableListAdapter<EditNewFeatureRes>.BindableViewHolder {

        public final TutorialAdapter adapter = TutorialAdapter.this;
        public final ItemTutorialBinding binding;
        public EditNewFeatureRes res;

        public TutorialViewHolder(ItemTutorialBinding itemBinding) {
            super((RelativeLayout) itemBinding.root);
            this.binding = itemBinding;
        }

        @Override
        public void bind(int position, EditNewFeatureRes res) {

            // res is stored before the download starts, so TutorialDownloadCallback can tell
            // whether this holder has been rebound to another entry by the time the result
            // arrives.
            this.res = res;

            DownloadManager.checkAndDownload(ConfigHelper.getConfigValue("tutorial/edit_new_feature/") + res.image, getResourcePath(res), new TutorialDownloadCallback(this, res));

            ((AppUIBoldTextView) binding.title).setText(res.titleId);
            ((AppUITextView) binding.desc).setText(res.descId);
            ((ImageView) binding.icon).setImageResource(res.iconId);

        }

    }


    public static String getResourcePath(EditNewFeatureRes res) {
        // The local file sits in the app's external files directory, under the same folder name as
        // the config key, named after res.image.
        return App.appContext.getExternalFilesDir("tutorial/edit_new_feature/") + "/" + res.image;
    }


}
