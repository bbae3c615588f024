/*
 * Shows a swipeable full-screen preview of album media and the actions on the shown item. onCreate
 * inflates the layout, builds the binding and wires the pager, buttons and video overlay to helper
 * listeners, then reads the starting item and index from the Intent. currentIndex, currentMedia
 * and isVideo are kept in step through setCurrentIndex. showCurrentInfo then refreshes the title
 * and edit tip from them and starts a background info task. openEditor, resetCurrentScale and
 * onBackPressed act on whichever item those fields point at.
 */
package com.prilaren.zendavo.album;

import app.task.MediaInfoRunnable;
import app.task.UiTaskRunnable;

import app.clicks.ActionClickListener;
import app.clicks.BaseCameraActivity;
import app.clicks.ComponentClickListener;
import app.clicks.FlowClickListener;
import app.clicks.MultiActionClickListener;
import app.clicks.MultiClickListener;
import app.clicks.SecondaryClickListener;
import app.clicks.UiActionTask;

import app.billing.AppState;

import album.ui.PreviewPageListener;

import screen.AlbumPreviewBinding;

import app.camera.support.ClickThrottle;
import app.camera.support.ThreadUtil;
import app.camera.util.CommonUtil;

import app.media2.MediaItem;

import app.init.Callback2;
import app.init.InitTask;

import app.error.ErrorTask;

import app.viewutil.ViewLookup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilaren.zendavo.ad.BannerAdView;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.view.RadiusLinearLayout;
import com.prilaren.zendavo.view.textview.AppUIBookTextView;

import java.util.ArrayList;

public class AlbumPreviewActivity extends BaseCameraActivity {

    public static final int DEFAULT_INDEX = 0;

    public AlbumPreviewBinding binding;

    /**
     * Backing list for the pager: setCurrentIndex and removeCurrentItem read positions and the
     * size from it, so it must stay in the adapter's order.
     */
    public final ArrayList<MediaItem> mediaList = new ArrayList<>();
    public final AlbumMediaAdapter adapter = new AlbumMediaAdapter(this);

    /**
     * Pager position of currentMedia; it starts as the "previewIndex" extra, or -1 when that extra
     * is absent.
     */
    public int currentIndex;
    public MediaItem currentMedia;
    public boolean isVideo;
    /**
     * Starts as true; no method in this class reads or changes it.
     */
    public boolean allowPreview = true;
    /**
     * Read only by onBackPressed, which resets it when the video overlay is visible.
     */
    public VideoPreviewViewNew previewView;

    @Override
    public final String getBannerTag() {
        return "详情页";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, so it only becomes the screen through
        // setContentView below.
        View root = getLayoutInflater().inflate(2131492893, null, false);
        // Every required child view must be present; the id of the first missing one is reported below
        int id;
        bindViews:
        {
            id = 2131296379;
            RadiusLinearLayout radiusLayout = (RadiusLinearLayout) ViewLookup.findChildViewById(root, id);
            if (radiusLayout == null) {
                break bindViews;
            }
            id = 2131296553;
            if ((BannerAdView) ViewLookup.findChildViewById(root, id) == null) {
                break bindViews;
            }
            id = 2131296628;
            ImageView ivBack = (ImageView) ViewLookup.findChildViewById(root, id);
            if (ivBack == null) {
                break bindViews;
            }
            id = 2131296647;
            ImageView ivEditTip = (ImageView) ViewLookup.findChildViewById(root, id);
            if (ivEditTip == null) {
                break bindViews;
            }
            id = 2131296700;
            ImageView ivDelete = (ImageView) ViewLookup.findChildViewById(root, id);
            if (ivDelete == null) {
                break bindViews;
            }
            id = 2131296701;
            ImageView ivEdit = (ImageView) ViewLookup.findChildViewById(root, id);
            if (ivEdit == null) {
                break bindViews;
            }
            id = 2131296702;
            ImageView ivFavorite = (ImageView) ViewLookup.findChildViewById(root, id);
            if (ivFavorite == null) {
                break bindViews;
            }
            id = 2131296704;
            ImageView ivInfo = (ImageView) ViewLookup.findChildViewById(root, id);
            if (ivInfo == null) {
                break bindViews;
            }
            id = 2131296705;
            ImageView ivShare = (ImageView) ViewLookup.findChildViewById(root, id);
            if (ivShare == null) {
                break bindViews;
            }
            id = 2131296796;
            if ((LinearLayout) ViewLookup.findChildViewById(root, id) == null) {
                break bindViews;
            }
            id = 2131296797;
            if ((LinearLayout) ViewLookup.findChildViewById(root, id) == null) {
                break bindViews;
            }
            id = 2131296812;
            if ((LinearLayout) ViewLookup.findChildViewById(root, id) == null) {
                break bindViews;
            }
            id = 2131296813;
            if ((LinearLayout) ViewLookup.findChildViewById(root, id) == null) {
                break bindViews;
            }
            id = 2131296814;
            if ((LinearLayout) ViewLookup.findChildViewById(root, id) == null) {
                break bindViews;
            }
            id = 2131296951;
            if ((LinearLayout) ViewLookup.findChildViewById(root, id) == null) {
                break bindViews;
            }
            id = 2131296952;
            if ((RelativeLayout) ViewLookup.findChildViewById(root, id) == null) {
                break bindViews;
            }
            id = 2131296980;
            RelativeLayout rlContent = (RelativeLayout) ViewLookup.findChildViewById(root, id);
            if (rlContent == null) {
                break bindViews;
            }
            id = 2131297036;
            RelativeLayout rlTitle = (RelativeLayout) ViewLookup.findChildViewById(root, id);
            if (rlTitle == null) {
                break bindViews;
            }
            id = 2131297193;
            Space topSpace = (Space) ViewLookup.findChildViewById(root, id);
            if (topSpace == null) {
                break bindViews;
            }
            id = 2131297424;
            AppUIBookTextView tvTitle = (AppUIBookTextView) ViewLookup.findChildViewById(root, id);
            if (tvTitle == null) {
                break bindViews;
            }
            // Thirteen text views are checked in array order, and the binding constructor below
            // takes them in that same order, so both lists must change together.
            int[] textIds = {
                    2131297457, 2131297458, 2131297459, 2131297460, 2131297461, 2131297462, 2131297463,
                    2131297550, 2131297551, 2131297552, 2131297553, 2131297554, 2131297555
            };
            AppUIBookTextView[] texts = new AppUIBookTextView[textIds.length];
            for (int n = 0; n < textIds.length; n++) {
                id = textIds[n];
                texts[n] = (AppUIBookTextView) ViewLookup.findChildViewById(root, id);
                if (texts[n] == null) {
                    // A labeled break leaves the whole block with id still holding the failed
                    // lookup, which the exception after the block turns into a resource name.
                    break bindViews;
                }
            }
            id = 2131297583;
            VideoPreviewViewNew videoPreviewView = (VideoPreviewViewNew) ViewLookup.findChildViewById(root, id);
            if (videoPreviewView == null) {
                break bindViews;
            }
            id = 2131297607;
            ViewPager2 viewPager = (ViewPager2) ViewLookup.findChildViewById(root, id);
            if (viewPager == null) {
                break bindViews;
            }
            RelativeLayout rootLayout = (RelativeLayout) root;
            binding = new AlbumPreviewBinding(rootLayout, radiusLayout, ivBack, ivEditTip, ivDelete, ivEdit,
                    ivFavorite, ivInfo, ivShare, rlContent, rlTitle, topSpace, tvTitle,
                    texts[0], texts[1], texts[2], texts[3], texts[4], texts[5], texts[6],
                    texts[7], texts[8], texts[9], texts[10], texts[11], texts[12],
                    videoPreviewView, viewPager);
            setContentView(rootLayout);

            // Passes the top spacer to the base activity, which receives it before any content is
            // read from the Intent.
            applyImmersiveHelper(binding.topSpace);

            adapter.imageCallback = new UiActionTask(3, this);
            adapter.loadCallback = new InitTask(5, this);
            // Keeps three pages on each side of the shown one attached, so nearby images stay
            // loaded while swiping.
            binding.viewPager.setOffscreenPageLimit(3);
            binding.viewPager.setAdapter(adapter);
            binding.viewPager.registerOnPageChangeCallback(new PreviewPageListener(this));
            // Posted so it runs only after the pager has gone through layout.
            binding.viewPager.post(new UiTaskRunnable(2, this));
            markReturnFromAd();

            currentMedia = getIntent().getParcelableExtra("toPreviewCameraMediaBean");
            currentIndex = getIntent().getIntExtra("previewIndex", -1);
            // finish() only asks for the activity to close, so the listener setup below still runs
            // for a null item.
            if (currentMedia == null) {
                finish();
            }
            binding.ivBack.setOnClickListener(new FlowClickListener(this, 3));
            binding.ivDelete.setOnClickListener(new ComponentClickListener(4, this));
            binding.ivFavorite.setOnClickListener(new MultiActionClickListener(this, 1));
            binding.ivShare.setOnClickListener(new ActionClickListener(this, 1));
            binding.ivInfo.setOnClickListener(new SecondaryClickListener(1, this));
            binding.ivEdit.setOnClickListener(new MultiClickListener(1, this));
            binding.videoPreviewView.setOnHideCallback(new ErrorTask(3, this));
            // Only the success path returns here; any missing view falls through to the throw.
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("AlbumPreviewActivity", "onResume: ");
        // Runs on every resume, including the return from the editor, off the UI thread.
        ThreadUtil.runInBackground(new Callback2(3, this));
    }

    /**
     * Re-syncs the pager after mediaList has shrunk. An empty list closes the screen; otherwise
     * the index is clamped to the last item. For example, with 3 items left and currentIndex 3, it
     * becomes 2; with currentIndex 1 it stays 1 but currentMedia is re-read from the list.
     */
    public final void removeCurrentItem() {
        int size = mediaList.size();
        if (size == 0) {
            finish();
            return;
        }
        if (currentIndex >= size) {
            setCurrentIndex(size - 1);
        } else {
            setCurrentIndex(currentIndex);
        }
        // Passing false jumps without a swipe animation.
        binding.viewPager.setCurrentItem(currentIndex, false);
        showCurrentInfo();
    }

    public final void openEditor() {
        // A second tap within 300 ms under the "toEdit" key is ignored, as is a missing item or
        // empty path.
        if (ClickThrottle.isRapidClickForKey(300L, "toEdit") || currentMedia == null || TextUtils.isEmpty(currentMedia.path)) {
            return;
        }
        Intent intent;
        if (isVideo) {
            intent = new Intent(this, EditVideoActivity.class);
            intent.putExtra("FILE_BEAN_INTENT_KEY", currentMedia);
        } else {
            intent = new Intent(this, EditActivity.class);
            intent.putExtra("FILE_BEAN_INTENT_KEY", currentMedia);
        }
        startActivity(intent);
        // Zero resources turn off the enter and exit transition animations.
        overridePendingTransition(0, 0);
        // Returns the current page's zoom to its fitted matrix so the preview is unzoomed after
        // the editor.
        resetCurrentScale();

        AppState appState = AppState.AppStateHolder.INSTANCE;
        // The preference is written before it is read back, so the tip is hidden after this call.
        appState.prefs.putBoolean("hasClickPreviewEdit", true);
        boolean clickedEdit = appState.prefs.getBoolean("hasClickPreviewEdit", false);
        binding.ivEditTip.setVisibility((isVideo || clickedEdit) ? View.GONE : View.VISIBLE);
    }

    /**
     * ViewPager2 holds its pages in an inner RecyclerView, so the holder is found through that
     * child. If the current position has no bound holder, for example it is not laid out yet,
     * nothing is reset.
     */
    public final void resetCurrentScale() {

        RecyclerView recyclerView = null;
        for (int i = 0; i < binding.viewPager.getChildCount(); i++) {
            View child = binding.viewPager.getChildAt(i);
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
                break;
            }
        }

        AlbumMediaAdapter.MediaViewHolder vh = null;
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentIndex);
            if (holder instanceof AlbumMediaAdapter.MediaViewHolder) {
                vh = (AlbumMediaAdapter.MediaViewHolder) holder;
            }
        }
        if (vh != null && vh.binding != null) {
            // false applies the base matrix at once instead of animating to it.
            vh.binding.albumImage.applyMatrix(false);
        }
    }

    /**
     * The index is stored even when it is out of range; then currentMedia keeps its previous value
     * and isVideo is taken from that item.
     */
    public final void setCurrentIndex(int index) {
        currentIndex = index;
        if (currentIndex >= 0 && currentIndex < mediaList.size()) {
            currentMedia = mediaList.get(currentIndex);
        }
        isVideo = currentMedia.isVideo();
    }

    public final void showCurrentInfo() {
        if (currentMedia == null) {
            return;
        }
        // The path is read here on the UI thread and passed with the item to the background task.
        String oldPath = currentMedia.path;

        ThreadUtil.runInBackground(new MediaInfoRunnable(this, oldPath, currentMedia, 1));
        binding.tvTitle.setText(currentMedia.title);

        boolean clickedEdit = AppState.AppStateHolder.INSTANCE.prefs.getBoolean("hasClickPreviewEdit", false);
        // The edit tip is shown only for photos before the editor has been opened from this
        // screen.
        binding.ivEditTip.setVisibility((isVideo || clickedEdit) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {
        // While the video overlay is visible, Back resets it and keeps the activity open.
        if (CommonUtil.anyVisible(binding.videoPreviewView)) {
            previewView.reset();
            return;
        }
        Intent intent = new Intent();
        // The result carries the shown item's id so the caller can find that item.
        intent.putExtra("beanId", currentMedia.mediaId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
