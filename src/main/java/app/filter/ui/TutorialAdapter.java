/*
 * Feeds tutorial entries into a looping, single-select list whose rows show a mode name, a
 * description and either a plain image or a before/after compare view. Binding a row checks the
 * after image: an entry already downloaded goes straight to the compare view, and an entry not yet
 * downloaded starts a download whose callback fills the row later. An entry without an after image
 * only fetches its before image. Each holder records the entry it shows, so late download results
 * for a recycled row can be dropped.
 */
package app.filter.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import android.view.LayoutInflater;
import com.prilaren.zendavo.bean.TutorialRes;
import com.prilaren.zendavo.util.download.DownloadManager;
import com.prilaren.zendavo.view.CompareImageView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.Objects;

import app.album.handlers.MediaInfoRunnable;
import app.analytics.ThreadUtils;
import app.callbacks.BaseActivity;
import app.billing.TutorialRepository;
import app.ui.binding.ItemTutorialBinding;
import androidx.viewbinding.ViewBindings;

public final class TutorialAdapter extends SingleSelectAdapter<TutorialRes> {
    public final BaseActivity host;

    public TutorialAdapter(Context context) {
        super(new ArrayList<>());
        // The context must be a BaseActivity, or this cast fails at construction. Download
        // callbacks read this field to learn whether the screen is gone.
        host = (BaseActivity) context;
    }

    @NonNull
    @Override
    public final ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutorial_total, parent, false);
        // missingId is moved on before each lookup, so when a lookup returns null it already names
        // the view that was not found, and the exception below reports that view.
        int missingId = R.id.civ_tutorial;
        CompareImageView civTutorial = (CompareImageView) ViewBindings.findChildViewById(view, R.id.civ_tutorial);
        if (civTutorial != null) {
            missingId = R.id.iv_tutorial;
            ImageView ivTutorial = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_tutorial);
            if (ivTutorial != null) {
                missingId = R.id.rl_civ;
                RelativeLayout rlCiv = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_civ);
                if (rlCiv != null) {
                    missingId = R.id.tv_mode_desc;
                    AppUITextView tvModeDesc = (AppUITextView) ViewBindings.findChildViewById(view, R.id.tv_mode_desc);
                    if (tvModeDesc != null) {
                        missingId = R.id.tv_mode_name;
                        AppUIBoldTextView tvModeName =
                                (AppUIBoldTextView) ViewBindings.findChildViewById(view, R.id.tv_mode_name);
                        if (tvModeName != null) {
                            ItemTutorialBinding binding = new ItemTutorialBinding((RelativeLayout) view,
                                    civTutorial, ivTutorial, rlCiv, tvModeDesc, tvModeName);
                            return new TutorialViewHolder(binding);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // 循环
        int i = position % items.size();
        holder.bind(position, items.get(i));
    }

    @Override
    public final int getItemCount() {
        // A fixed 10000 rows lets a short list of entries scroll as if it were endless.
        return items.isEmpty() ? 0 : 10000;
    }

    public final class TutorialViewHolder extends ItemViewHolder {
        public final ItemTutorialBinding binding;
        /**
         * Set on every bind. Download callbacks compare their entry against it and drop results
         * for an entry this recycled holder no longer shows.
         */
        public TutorialRes currentTutorial;

        public TutorialViewHolder(ItemTutorialBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }

        TutorialAdapter outer() {
            return TutorialAdapter.this;
        }

        @Override
        public final void bind(int position, TutorialRes tutorialRes) {
            currentTutorial = tutorialRes;
            if (!TextUtils.isEmpty(tutorialRes.afterImage)) {
                TutorialRepository repository = TutorialRepository.Holder.INSTANCE;
                if (repository.isDownloaded(tutorialRes)) {
                    loadCompareImage(tutorialRes);
                    binding.rlCiv.setVisibility(View.VISIBLE);
                    binding.ivTutorial.setVisibility(View.GONE);
                } else {
                    // The views stay as they are until TutorialCompareDownloadCallback posts a
                    // successful result back to this holder.
                    repository.downloadTutorial(tutorialRes, new TutorialCompareDownloadCallback(this, tutorialRes));
                }
            } else {
                // Without an after image, only the before image is fetched, and
                // TutorialDownloadCallback handles the result.
                DownloadManager.checkAndDownload(TutorialRepository.getBeforeImageUrl(tutorialRes),
                        TutorialRepository.getBeforeImagePath(tutorialRes), new TutorialDownloadCallback(this,
                                tutorialRes));
            }
            binding.tvModeName.setText(tutorialRes.modeName);
            binding.tvModeDesc.setText(tutorialRes.modeDesc);
        }

        public final void loadCompareImage(TutorialRes res) {
            CompareImageView compareView = binding.civTutorial;
            String beforePath = TutorialRepository.getBeforeImagePath(res);
            String afterPath = TutorialRepository.getAfterImagePath(res);
            Objects.requireNonNull(compareView);
            // Decoding runs on a background thread. The compare view receives the before and after
            // file paths, which the repository derives from the entry.
            ThreadUtils.executeOnBackground(new MediaInfoRunnable(compareView, beforePath,
                    afterPath, 1));
        }
    }
}
