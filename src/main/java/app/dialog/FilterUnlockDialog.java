/*
 * Bottom card dialog that introduces a locked filter's category and offers a way to unlock it. The
 * constructor finds the FilterIntro whose name matches the filter's category. show() refuses to
 * open without one, registers the dialog with FilterRepository, hides the card and posts the entry
 * task. onCreate builds the binding, fills the intro list and texts, and picks rate stage 0, 1 or
 * 2 from the rate-us setting, the has-rated flag and the ads-removed state. unlockFilter tries an
 * ad and counts failures per category. showUnlockSuccessDialog records analytics, closes this
 * dialog and opens a TipDialog. The overridden dismiss stays animated; dismissWithoutAnimation
 * reaches the base dismiss.
 */
package app.dialog;

import app.task.ClickHandler;
import app.clicks.ClickActionListener;
import app.task.ClickCallbacks;
import app.task.MenuCallbacks;
import app.task.MultiTaskRunnable;
import app.export.ExportTaskRunnable;
import app.config.SharedConfig;
import app.billing.AppState;
import app.billing.BillingManager;
import app.billing.FilterRepository;
import app.analytics.Analytics;
import app.camera.support.ToastUtil;
import app.lifecycle.BackgroundImageLoader;
import app.lifecycle.ConfigHelper;
import app.media.ViewUtils;
import app.screen.FilterRateBinding;
import app.ui.adapter2.SelectableListAdapter;
import app.ads.AdManager;
import app.ui.binding.IconBinding;
import app.prefs.PreferenceStore;

import com.bumptech.glide.Glide;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.bean.FilterIntro;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

public final class FilterUnlockDialog extends BaseDialog {
    public FilterRateBinding binding;
    public IntroAdapter introAdapter;
    /**
     * Stage chosen in onCreate, 0, 1 or 2 as described on showRateStage. showUnlockSuccessDialog
     * reads it to pick its analytics events.
     */
    public int rateStage;
    /**
     * unlockFilter resets this to false. showUnlockSuccessDialog checks it before
     * unlockedByInterstitial.
     */
    public boolean unlockedByAd;
    /**
     * Holds the boolean that AdManager.showAd returned on the last unlock attempt.
     */
    public boolean unlockedByInterstitial;
    public long startTime;
    public final Filter filter;
    /**
     * Null when no intro matches the filter's category; show() then does nothing.
     */
    public final FilterIntro filterIntro;
    public Runnable rewardHandler;
    public Activity activity;
    public boolean dismissing;

    public FilterUnlockDialog(final Context context, final Filter filter) {
        super(context);
        this.dismissing = false;
        this.filter = filter;
        final FilterIntro filterIntro = null;
        final FilterRepository instance = FilterRepository.getInstance();
        final String categoryName = filter.categoryName;
        // Intros are loaded before the list is read, so filterIntros reflects the loaded data.
        instance.loadFilterIntros();
        FilterIntro filterIntro2 = filterIntro;
        // A null intro list or an empty category name leaves filterIntro2 null without a search.
        if (instance.filterIntros != null) {
            filterIntro2 = filterIntro;
            if (!TextUtils.isEmpty(categoryName)) {
                final Iterator<FilterIntro> iterator = instance.filterIntros.iterator();
                while (true) {
                    // Reset to null on each pass, so the loop ends with a match only through the
                    // break. Running out of items yields null.
                    filterIntro2 = filterIntro;
                    if (!iterator.hasNext()) {
                        break;
                    }
                    filterIntro2 = iterator.next();
                    // Exact, case-sensitive match of the category against the intro name. If there
                    // are duplicates, the first one wins.
                    if (categoryName.equals(filterIntro2.name)) {
                        break;
                    }
                }
            }
        }
        this.filterIntro = filterIntro2;
    }

    // Closes the dialog without the slide-out animation.
    public static void dismissWithoutAnimation(final FilterUnlockDialog dialog) {
        // Goes through the private dismissDirectly, which calls the base dismiss and skips the
        // animated override below.
        dialog.dismissDirectly();
    }

    @Override
    public final void dismiss() {
        // The registration is cleared only if it still points at this dialog, so a newer intro
        // dialog stays registered.
        if (this == FilterRepository.getInstance().introDialog) {
            FilterRepository.getInstance().introDialog = null;
        }
        // Any running entry animation is cancelled before the exit task is posted. Posting on the
        // card runs it on the UI thread after pending layout work.
        this.binding.card.animate().cancel();
        this.binding.card.post(new MultiTaskRunnable(3, this));
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        final View inflate = this.getLayoutInflater().inflate(R.layout.view_filter_rate, null, false);
        // id always holds the ID being checked, so the exception below names the first view that
        // is missing.
        int id = R.id.cardView;
        if ((CardView) ViewUtils.findViewByIdRecursive(inflate, R.id.cardView) != null) {
            id = R.id.closeButton;
            final ImageView closeButton = (ImageView) ViewUtils.findViewByIdRecursive(inflate, R.id.closeButton);
            if (closeButton != null) {
                id = R.id.thumbnail;
                final ImageView thumbnail = (ImageView) ViewUtils.findViewByIdRecursive(inflate, R.id.thumbnail);
                if (thumbnail != null) {
                    id = R.id.contentLeft;
                    if ((LinearLayout) ViewUtils.findViewByIdRecursive(inflate, R.id.contentLeft) != null) {
                        id = R.id.card;
                        final RelativeLayout card = (RelativeLayout) ViewUtils.findViewByIdRecursive(inflate, R.id.card);
                        if (card != null) {
                            id = R.id.rateContainer;
                            final LinearLayout rateContainer = (LinearLayout) ViewUtils.findViewByIdRecursive(inflate, R.id.rateContainer);
                            if (rateContainer != null) {
                                id = R.id.introList;
                                final RecyclerView introList = (RecyclerView) ViewUtils.findViewByIdRecursive(inflate, R.id.introList);
                                if (introList != null) {
                                    id = R.id.actionText;
                                    final AppUITextView actionText = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, R.id.actionText);
                                    if (actionText != null) {
                                        id = R.id.titleShadow;
                                        final AppUIBoldTextView titleShadow = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, R.id.titleShadow);
                                        if (titleShadow != null) {
                                            id = R.id.descText;
                                            final AppUITextView descText = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, R.id.descText);
                                            if (descText != null) {
                                                id = R.id.messageView;
                                                final AppUITextView messageView = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, R.id.messageView);
                                                if (messageView != null) {
                                                    id = R.id.rateButton;
                                                    final AppUIBoldTextView rateButton = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, R.id.rateButton);
                                                    if (rateButton != null) {
                                                        id = R.id.title;
                                                        final AppUIBoldTextView title = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, R.id.title);
                                                        if (title != null) {
                                                            final RelativeLayout root = (RelativeLayout) inflate;
                                                            this.binding = new FilterRateBinding(root, closeButton, thumbnail, card, rateContainer, introList, actionText, titleShadow, descText, messageView, rateButton, title);
                                                            this.setContentView(root);
                                                            // Close button and stage button both get click
                                                            // handlers here. showRateStage sets the stage view's
                                                            // text and the visibility of the rate container.
                                                            this.binding.closeButton.setOnClickListener(new ClickHandler(this, 4));
                                                            this.binding.rateStage.setOnClickListener(new ClickActionListener(this, 4));
                                                            this.setCancelable(true);
                                                            final RecyclerView recyclerView2 = this.binding.introList;
                                                            this.introAdapter = new IntroAdapter();
                                                            // filterIntro is read without a null check. show()
                                                            // returns before super.show() when it is null, so
                                                            // building the layout through show() only happens
                                                            // with an intro.
                                                            final List<String> images = this.filterIntro.images;
                                                            this.introAdapter.setItems(images);
                                                            recyclerView2.setAdapter(this.introAdapter);
                                                            final RecyclerView list = this.binding.introList;
                                                            final Context context = getContext();
                                                            // Horizontal strip of intro images; see IntroAdapter
                                                            // for how each image is sized.
                                                            list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                                            this.binding.title.setText(this.filterIntro.getLocalTitle());
                                                            // The description is HTML, so its markup is rendered
                                                            // rather than shown as text.
                                                            this.binding.descText.setText(Html.fromHtml(this.filterIntro.getLocalDesc()));
                                                            this.binding.titleShadow.setText(this.filterIntro.getLocalTitle());
                                                            this.binding.actionText.setText(this.filterIntro.getLocalBtnDesc());
                                                            final String thumbnailUrl = this.filter.getThumbnailUrl();
                                                            Glide.with(context).load(thumbnailUrl).into(this.binding.thumbnail);
                                                            final AppState instance = AppState.AppStateHolder.INSTANCE;
                                                            // Rate-us is on only when the setting equals 1.
                                                            final boolean rateUsEnabled = instance.getMovieFilterRateUs() == 1;
                                                            final boolean hasRated = instance.prefs.getBoolean("KEY_HAS_RATE", false);
                                                            // Stage choice worked through: rate-us on, not yet
                                                            // rated, ads not removed gives 1. Rate-us on with a
                                                            // rating or with ads removed gives 0. Rate-us off
                                                            // gives 0 if ads are removed, else 2.
                                                            if (rateUsEnabled) {
                                                                if (!hasRated && !BillingManager.InstanceHolder.INSTANCE.adsRemoved) {
                                                                    this.showRateStage(1);
                                                                    return;
                                                                }
                                                            }
                                                            else {
                                                                this.showRateStage(BillingManager.InstanceHolder.INSTANCE.adsRemoved ? 0 : 2);
                                                                return;
                                                            }
                                                            this.showRateStage(0);
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; id names that view.
        final String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Stage 0 unlocks directly, 1 asks for a rating, 2 asks to watch an ad.
    public final void showRateStage(final int rateStage) {
        // The stage is stored before the branches, so any value, including one outside 0 to 2, is
        // kept, but only 0, 1 and 2 change the views.
        if ((this.rateStage = rateStage) == 0) {
            Analytics.sendEvent("激励评星测试_激励用户_不拦截弹窗", "1.3.3");
            // INVISIBLE keeps the rate container's space in the layout, so the card does not
            // change height between stages.
            this.binding.rateContainer.setVisibility(View.INVISIBLE);
            this.binding.rateStage.setText(R.string.v1_filter_unlock_rate_skip_label);
        }
        else if (rateStage == 1) {
            Analytics.sendEvent("激励评星测试_激励用户_拦截弹窗", "1.3.3");
            this.binding.rateContainer.setVisibility(View.VISIBLE);
            this.binding.rateQuestion.setText(R.string.v1_filter_unlock_middle_user_desc);
            this.binding.rateStage.setText(R.string.v1_filter_unlock_middle_user_action);
        }
        else if (rateStage == 2) {
            Analytics.sendEvent("激励测试_广告组_拦截介绍页", "1.7");
            this.binding.rateContainer.setVisibility(View.VISIBLE);
            this.binding.rateQuestion.setText(R.string.v1_filter_unlock_poor_user_desc);
            this.binding.rateStage.setText(R.string.v1_filter_unlock_poor_user_action);
        }
    }

    public final void unlockFilter() {
        this.unlockedByAd = false;
        // showAd's result is taken to mean an interstitial was shown. The ClickCallbacks receive
        // the later ad outcome.
        this.unlockedByInterstitial = AdManager.instance.showAd(this.binding.root, new ClickCallbacks(3, this));
        if (this.unlockedByInterstitial) {
            Analytics.sendEvent("激励测试_广告组_点击unlock_获取插屏广告", "1.7");
        }
        else {
            ToastUtil.showToast(R.string.v1_filter_unlock_fail_text);
            final Filter filter = this.filter;
            // Failures are counted per category, under the key "<category>_unlock_fail_count". If
            // getUnlockFailCount returns 2, the key is set to 3.
            if (filter != null && !TextUtils.isEmpty(filter.categoryName)) {
                final PreferenceStore store = SharedConfig.getInstance().getStore("app_state");
                final StringBuilder sb = new StringBuilder();
                sb.append(filter.categoryName);
                sb.append("_unlock_fail_count");
                final String string = sb.toString();
                final int count = FilterRepository.getUnlockFailCount(filter) + 1;
                store.editor.putInt(string, count);
            }
            Analytics.sendEvent("激励测试_广告组_点击unlock_非断网获取失败", "1.7");
        }
    }

    @Override
    public final void show() {
        // Without a matching intro the dialog never opens, so onCreate is not reached through
        // show() and the dialog does not register itself.
        if (this.filterIntro == null) {
            return;
        }
        super.show();
        // Set after super.show(), so dismiss() can tell whether the registration belongs to this
        // dialog.
        FilterRepository.getInstance().introDialog = this;
        // Hidden until the posted entry task starts; ShowAnimationListener makes the card visible
        // when its animation begins.
        this.binding.card.setVisibility(View.INVISIBLE);
        this.binding.card.animate().cancel();
        this.binding.card.post(new ExportTaskRunnable(1, this));
    }

    public final void showUnlockSuccessDialog() {
        final AppState instance = AppState.AppStateHolder.INSTANCE;
        final Filter filter = this.filter;
        final String categoryName = filter.categoryName;
        final StringBuilder sb = new StringBuilder();
        sb.append("hasShowMovieFilterRateUs_");
        sb.append(categoryName);
        // Marks rate-us as shown for this category, under the key
        // "hasShowMovieFilterRateUs_<category>".
        instance.prefs.putBoolean(sb.toString(), true);
        if (this.rateStage == 1) {
            Analytics.sendEvent("激励评星测试_激励用户_解锁成功", "1.3.3");
        }
        else if (this.rateStage == 2) {
            Analytics.sendEvent("激励测试_广告组_解锁成功", "1.7");
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("激励测试_广告组_解锁成功_");
            sb2.append(filter.categoryName);
            Analytics.sendEvent(sb2.toString(), "1.7");
            // This check comes first, so with 3 or more recorded failures the direct-unlock event
            // is sent even if an ad flag is also set.
            if (FilterRepository.getUnlockFailCount(filter) >= 3) {
                Analytics.sendEvent("激励测试_广告组_解锁成功_多次获取失败直接解锁", "1.7");
            }
            else if (this.unlockedByAd) {
                Analytics.sendEvent("激励测试_广告组_解锁成功_激励广告", "1.7");
            }
            else if (this.unlockedByInterstitial) {
                Analytics.sendEvent("激励测试_广告组_解锁成功_插屏广告", "1.7");
            }
        }
        // The animated dismiss runs before the tip appears. The context is still used afterwards
        // to build the TipDialog.
        this.dismiss();
        final TipDialog tipDialog = new TipDialog(getContext());
        // The success tip cannot be closed directly; the continue button's MenuCallbacks handle
        // it.
        tipDialog.closable = false;
        tipDialog.setTitleText(getContext().getString(R.string.v1_filter_unlock_success_title));
        tipDialog.setMessageText(getContext().getString(R.string.v1_filter_unlock_success_message));
        tipDialog.setButton(getContext().getString(R.string.v1_filter_unlock_continue), new MenuCallbacks(this));
        tipDialog.show();
    }

    /**
     * Adapter for the horizontal intro strip. Each item is an image name under the intro's config
     * folder.
     */
    public final class IntroAdapter extends SelectableListAdapter {
        @Override
        public final BindableViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movie_filter_intro_image, viewGroup, false);
            int id = R.id.image;
            final ImageView imageView = (ImageView) ViewUtils.findViewByIdRecursive(view, R.id.image);
            if (imageView != null) {
                final IconBinding viewPair = new IconBinding((RelativeLayout) view, imageView);
                final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Width follows the intro's aspect ratio at the layout's fixed height. For
                // example, ratio 3:4 with height 400 gives 3 / 4 * 400 = 300.
                layoutParams.width = (int)((float)FilterUnlockDialog.this.filterIntro.ratio.x / (float)FilterUnlockDialog.this.filterIntro.ratio.y * (float)layoutParams.height);
                imageView.setLayoutParams(layoutParams);
                return new IntroImageViewHolder(viewPair);
            }
            // Reached only when the image view is missing from the item layout.
            final String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public final void onBindViewHolder(final SelectableListAdapter.BindableViewHolder bindableViewHolder, final int position) {
            // Binding is delegated to the holder, which casts the item to a String.
            bindableViewHolder.bind(position, this.items.get(position));
        }

        public final class IntroImageViewHolder extends SelectableListAdapter.BindableViewHolder {
            public final IconBinding binding;

            public IntroImageViewHolder(final IconBinding binding) {
                super(binding.root);
                this.binding = binding;
            }

            @Override
            public final void bind(final int position, final Object item) {
                final String s = (String) item;
                // Builds the config path from the intro name and the item. For intro "retro" and
                // item "a.png", it reads the value for "tutorial/filter_intro/retro/a.png".
                BackgroundImageLoader.loadBackground(binding.icon, ConfigHelper.getConfigValue("tutorial/filter_intro/" + FilterUnlockDialog.this.filterIntro.name + "/" + s));
            }
        }
    }

    /**
     * Private bridge to the base dismiss, so the static helper can bypass the animated override.
     */
    private void dismissDirectly() {
        super.dismiss();
    }
}
