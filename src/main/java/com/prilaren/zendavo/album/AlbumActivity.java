/*
 * The album list screen, which shows media in a three-column grid with drag-to-select
 * multi-selection. onCreate checks every required view, throwing with the first missing view's
 * name, then builds AlbumBinding and attaches click listeners, the adapter and the drag-select
 * touch listener. Each onResume creates the loader if needed and starts a background ActionTask.
 * setMultiSelectMode is the only writer of multiSelectMode and swaps the selection bar and toggle
 * with the title; back press and pause both leave multi-select. setCurrentPosition anchors
 * drag-select at one item and enters multi-select.
 */
package com.prilaren.zendavo.album;

import app.task.ActionTask;

import app.clicks.ActivityClickListener;
import app.clicks.AlbumClickListener;
import app.clicks.BaseCameraActivity;
import app.callbacks.ActivityClickListener2;
import app.clicks.SwitchClickListener;
import app.clicks.ViewClickListener;

import album.ui.AlbumGridAdapter;
import album.SelectionClickListener;
import album.ui.ViewClickDispatcher;

import app.screen.AlbumBinding;
import app.media2.AlbumMediaLoader;
import app.analytics.Analytics;
import app.camera.support.ThreadUtil;
import app.camera.util.CommonUtil;
import app.dragselect.DragSelectTouchListener;
import app.dragselect.SelectionHandler;
import app.viewutil.ViewLookup;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.GridLayoutManager;

import com.prilaren.zendavo.ad.BannerAdView;
import com.prilaren.zendavo.view.RadiusRelativeLayout;
import com.prilaren.zendavo.view.recycler.NoItemAnimationRecyclerView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.ArrayList;

public class AlbumActivity extends BaseCameraActivity {

    public static final int MODE_NORMAL = 0;

    /**
     * Null until onCreate succeeds; every view-touching method below assumes it is set.
     */
    public AlbumBinding binding;
    /**
     * Created lazily on the first resume and reused on later ones.
     */
    public AlbumMediaLoader loader;

    /**
     * Whether this list is empty decides which views updateBottomBar shows.
     */
    public final ArrayList selectedItems = new ArrayList<>();

    public boolean multiSelectMode = false;

    public final AlbumGridAdapter adapter = new AlbumGridAdapter(this);

    /**
     * -1 means no bean; it is set from the "beanId" result extra and is also -1 when that extra is
     * absent.
     */
    public int pendingBeanId;

    /**
     * Built once in the instance initializer, shared by the RecyclerView touch handling and
     * setCurrentPosition.
     */
    public final DragSelectTouchListener stickyListener;

    {
        // Field initializers and this block run in textual order. adapter is declared above, so
        // the handler below gets the real instance rather than null.
        pendingBeanId = -1;

        // The listener's constructor sets the 56 dp auto-scroll edge and enables scrolling at
        // both edges.
        DragSelectTouchListener listener = new DragSelectTouchListener();
        // The selection handler operates on the same adapter instance the grid displays.
        SelectionHandler handler = new SelectionHandler(adapter);
        // FirstItemDependent: the first item touched decides whether the drag selects or clears.
        handler.selectionMode = 3;
        // setCurrentPosition reads this field to decide whether to notify the handler.
        listener.listener = handler;

        stickyListener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, so the root itself becomes the content view and is later cast
        // to RelativeLayout.
        View root = getLayoutInflater().inflate(2131492892, null, false);
        // Updated before each lookup so the exception names the first missing view. For example,
        // if the back button is absent, the exception names 2131296626.
        int missingId = 2131296553;
        // The banner view is only checked for presence and is not kept in the binding; the same
        // holds for the views checked at 225, 258 and 261.
        if ((BannerAdView) ViewLookup.findChildViewById(root, 2131296553) != null) {
            missingId = 2131296626;
            ImageView backButton = (ImageView) ViewLookup.findChildViewById(root, 2131296626);
            if (backButton != null) {
                missingId = 2131296637;
                ImageView topButton = (ImageView) ViewLookup.findChildViewById(root, 2131296637);
                if (topButton != null) {
                    missingId = 2131296764;
                    LinearLayout deleteButton = (LinearLayout) ViewLookup.findChildViewById(root, 2131296764);
                    if (deleteButton != null) {
                        missingId = 2131296879;
                        RelativeLayout selectionBar = (RelativeLayout) ViewLookup.findChildViewById(root, 2131296879);
                        if (selectionBar != null) {
                            missingId = 2131296953;
                            if ((RelativeLayout) ViewLookup.findChildViewById(root, 2131296953) != null) {
                                missingId = 2131296955;
                                RelativeLayout selectToggle = (RelativeLayout) ViewLookup.findChildViewById(root,
                                        2131296955);
                                if (selectToggle != null) {
                                    missingId = 2131296971;
                                    RelativeLayout emptyLayout = (RelativeLayout) ViewLookup.findChildViewById(root,
                                            2131296971);
                                    if (emptyLayout != null) {
                                        missingId = 2131297052;
                                        NoItemAnimationRecyclerView recyclerView = (NoItemAnimationRecyclerView) ViewLookup
                                                .findChildViewById(root, 2131297052);
                                        if (recyclerView != null) {
                                            missingId = 2131297193;
                                            Space topSpace = (Space) ViewLookup.findChildViewById(root, 2131297193);
                                            if (topSpace != null) {
                                                missingId = 2131297348;
                                                AppUIBoldTextView titleText = (AppUIBoldTextView) ViewLookup
                                                        .findChildViewById(root, 2131297348);
                                                if (titleText != null) {
                                                    missingId = 2131297360;
                                                    AppUIBoldTextView shareButton = (AppUIBoldTextView) ViewLookup
                                                            .findChildViewById(root, 2131297360);
                                                    if (shareButton != null) {
                                                        missingId = 2131297387;
                                                        AppUIBoldTextView selectText = (AppUIBoldTextView) ViewLookup
                                                                .findChildViewById(root, 2131297387);
                                                        if (selectText != null) {
                                                            missingId = 2131297404;
                                                            AppUITextView albumText = (AppUITextView) ViewLookup
                                                                    .findChildViewById(root, 2131297404);
                                                            if (albumText != null) {
                                                                missingId = 2131297405;
                                                                if ((RadiusRelativeLayout) ViewLookup
                                                                        .findChildViewById(root, 2131297405) != null) {
                                                                    missingId = 2131297435;
                                                                    if ((AppUIBoldTextView) ViewLookup
                                                                            .findChildViewById(root, 2131297435) != null) {
                                                                        missingId = 2131297486;
                                                                        AppUIBoldTextView hintText = (AppUIBoldTextView) ViewLookup
                                                                                .findChildViewById(root, 2131297486);
                                                                        if (hintText != null) {
                                                                            RelativeLayout rootLayout = (RelativeLayout) root;
                                                                            // The binding holds the root plus the 13 views
                                                                            // looked up and kept above.
                                                                            binding = new AlbumBinding(rootLayout,
                                                                                    backButton, topButton, deleteButton,
                                                                                    selectionBar, selectToggle,
                                                                                    emptyLayout, recyclerView, topSpace,
                                                                                    titleText, shareButton, selectText,
                                                                                    albumText, hintText);
                                                                            setContentView(rootLayout);

                                                                            applyImmersiveHelper(binding.topSpace);

                                                                            // The integer argument picks a case inside each
                                                                            // shared listener class, so the same class can serve
                                                                            // several screens.
                                                                            binding.backButton.setOnClickListener(new ActivityClickListener(this, 2));
                                                                            binding.albumText.setOnClickListener(new AlbumClickListener(this, 2));
                                                                            // Three columns per row.
                                                                            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                                                                            binding.recyclerView.setLayoutManager(layoutManager);
                                                                            binding.recyclerView.setAdapter(adapter);
                                                                            binding.selectionBar.setOnClickListener(new ViewClickDispatcher(0, this));
                                                                            binding.selectText.setOnClickListener(new SelectionClickListener(0, this));
                                                                            // Case 1 of this dispatcher is the album's: it leaves
                                                                            // multi-select (ClickActionListener's case 1 is a
                                                                            // billing page's).
                                                                            binding.shareButton.setOnClickListener(new ActivityClickListener2(this, 1));
                                                                            binding.deleteButton.setOnClickListener(new ViewClickListener(this, 1));
                                                                            binding.selectToggle.setOnClickListener(new SwitchClickListener(this, 2));

                                                                            // Gives the adapter a back-reference to this
                                                                            // activity after it is attached to the grid.
                                                                            adapter.albumActivity = this;
                                                                            // Removing before adding keeps the listener
                                                                            // registered only once, because adding it twice
                                                                            // would deliver each touch twice.
                                                                            binding.recyclerView.removeOnItemTouchListener(stickyListener);
                                                                            binding.recyclerView.addOnItemTouchListener(stickyListener);

                                                                            markReturnFromAd();
                                                                            Analytics.logEvent("相册_列表页", "1.4");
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
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The loader is created only once and survives pause and resume cycles.
        if (loader == null) {
            loader = new AlbumMediaLoader();
        }

        // Runs on every resume, including the first one right after onCreate.
        ThreadUtil.runInBackground(new ActionTask(1, this));
    }

    @Override
    public final void onPause() {
        // Leaves multi-select before the base pause, so any selection is cleared whenever the
        // screen goes to the background.
        setMultiSelectMode(false);
        super.onPause();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 1001 is handled. A null intent logs the event but
        // keeps the previous pendingBeanId.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            Analytics.logEvent("相册_列表页", "1.4");
            if (data != null) {
                pendingBeanId = data.getIntExtra("beanId", -1);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The first back press only leaves multi-select; a second one finishes the screen.
        if (multiSelectMode) {
            setMultiSelectMode(false);
        } else {
            finish();
        }
    }

    @Override
    public final String getBannerTag() {
        return "相册页";
    }

    public final void setMultiSelectMode(boolean enabled) {
        // Makes repeated calls no-ops. Entering twice logs the event once, and leaving twice
        // clears the selection once.
        if (multiSelectMode == enabled) return;

        multiSelectMode = enabled;
        if (multiSelectMode) {
            // 进入多选模式
            CommonUtil.setViewsVisibility(0, binding.selectionBar, binding.selectToggle);
            CommonUtil.hideViews(binding.titleText);

            Analytics.logEvent("相册_多选", "1.4");
        } else {
            // Also hides hintText, which setBottomPanelVisible(false) may have shown.
            CommonUtil.hideViews(binding.selectionBar, binding.selectToggle, binding.hintText);
            CommonUtil.setViewsVisibility(0, binding.titleText);

            // The adapter's selection is cleared only on leaving multi-select, not on entering.
            adapter.clearSelection();
        }
    }

    /**
     * Drag-select is armed at this position, with all four of its position fields set to it, and
     * its handler notified before multi-select starts. If multi-select is already on, only the
     * position changes.
     */
    public final void setCurrentPosition(int position) {
        // Enabling arms drag-select. With selectionMin and selectionMax both set to the position,
        // the range starts as a single item; position 5 gives the range 5 to 5.
        stickyListener.enabled = true;
        stickyListener.startPosition = position;
        stickyListener.lastPosition = position;
        stickyListener.selectionMin = position;
        stickyListener.selectionMax = position;
        // A listener without the extended type is not notified; only the position fields change.
        if (stickyListener.listener instanceof DragSelectTouchListener.ExtendedSelectionListener) {
            ((DragSelectTouchListener.ExtendedSelectionListener) stickyListener.listener).onItemSelected(position);
        }

        // 进入多选模式
        setMultiSelectMode(true);
    }

    public final void setTopButtonSelected(boolean selected) {
        if (selected) {
            binding.topButton.setSelected(true);
        } else {
            binding.topButton.setSelected(false);
        }
    }

    /**
     * The flag works in reverse for the hint. true sets hintText to INVISIBLE, which keeps its
     * layout space, and deselects the toggle; false selects the toggle and shows the hint.
     */
    public final void setBottomPanelVisible(boolean visible) {
        if (visible) {
            binding.hintText.setVisibility(View.INVISIBLE);
            binding.selectToggle.setSelected(false);
        } else {
            binding.selectToggle.setSelected(true);
            binding.hintText.setVisibility(View.VISIBLE);
        }
    }

    public final void updateBottomBar() {
        // A null or empty list shows emptyLayout and hides selectText and the grid. With one or
        // more items, the grid and selectText show and emptyLayout hides.
        if (selectedItems == null || selectedItems.isEmpty()) {
            CommonUtil.setViewsVisibility(0, binding.emptyLayout);
            CommonUtil.hideViews(binding.selectText, binding.recyclerView);

        } else {
            CommonUtil.setViewsVisibility(0, binding.selectText, binding.recyclerView);
            CommonUtil.hideViews(binding.emptyLayout);
        }
    }

}
