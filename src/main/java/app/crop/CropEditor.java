/*
 * Drives the crop screen of the edit activity: it holds the crop panel binding, layout and state,
 * maps ratio list items to aspect ratios, and pushes state changes to the render view. A ratio
 * click changes state, may call updateCropFrame or updateSlider, then calls pushHistory so the
 * preview redraws. setPanelsVisible slides the activity's bars and the crop panels in opposite
 * directions. release undoes the panel: it runs dismissAction, restores the bars, resizes the
 * preview to the full render view and detaches the panel. Most methods use panel, layout or state
 * without null checks, so they assume the panel is attached; isNotReady reports when it is not.
 */
package app.crop;

import android.graphics.Rect;
import android.view.View;

import com.prilaren.zendavo.edit.EditActivity;

import java.util.List;

import app.preset.BillingClickAction;
import app.callbacks.BaseActivity;
import binding.CropBinding;
import binding.CropPanelBinding;
import app.callback.UiActionRunnable;
import geometry.SizeF;
import handler.RatioSelectHandler;
import app.render.RenderState;
import app.analytics.ScreenUtil;
import app.analytics.ViewAnimator;

public final class CropEditor {
    public CropPanelBinding panel;
    public final CropBinding binding;
    public CropHost host;
    public CropLayout layout;
    public CropState state;
    public EditActivity activity = null;
    public RenderState undoStack = new RenderState();
    public RatioAdapter adapter;
    public final UiActionRunnable toggleHandler = new UiActionRunnable(this, 5);
    public Runnable dismissAction;
    public final RatioSelectHandler clickListener = new RatioSelectHandler(this);

    public interface CropHost {
    }

    public CropEditor(EditActivity activity, CropBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    /**
     * Types 4 to 9 name aspect ratios. Any other type, including the action types 1 to 3 handled
     * in RatioClickListener, yields null, which callers read as "not a ratio".
     */
    public final AspectRatio findRatio(RatioOption item) {
        switch (item.type) {
            case 4:
                return AspectRatio.NONE;
            case 5:
                return AspectRatio.SQUARE;
            case 6:
                return AspectRatio.RATIO_4_3;
            case 7:
                return AspectRatio.RATIO_3_4;
            case 8:
                return AspectRatio.RATIO_16_9;
            case 9:
                return AspectRatio.RATIO_9_16;
            default:
                return null;
        }
    }

    public final void release() {
        // A null panel means release already ran or no panel was attached, so a second call does
        // nothing.
        if (this.panel != null) {
            Runnable runnable = this.dismissAction;
            if (runnable != null) {
                runnable.run();
            }
            // This must run before panel is cleared, because setPanelsVisible reads the panel's
            // bottom and top panels.
            this.setPanelsVisible(true);
            // The preview goes back to the full size of the render view, starting at its own
            // origin.
            Rect target = new Rect(0, 0, this.binding.renderView.getWidth(), this.binding.renderView.getHeight());
            this.activity.resizePreview(target, (Runnable) null);
            this.binding.container.removeView(this.panel.root);
            this.panel = null;
        }
    }

    public final void updateCropFrame() {
        // Pulls the current crop region back inside the image area under the current ratio and
        // stores the result as scale factors. Ratio actions call this right after adding a history
        // entry.
        SizeF matrix = this.layout.getImageMatrix();
        SizeF frame = this.layout.getDisplayMatrix();
        SizeF temp = new SizeF();
        temp.set(frame);
        TransformUtils.clampRect(temp, matrix, this.state.ratioIndex);
        TransformUtils.updateScaleFactors(this.state, matrix, temp);
    }

    public final void pushHistory() {
        // The current state is set on undoStack first, and then a new RenderState built from it
        // goes to the render view, so each call hands over a separate object.
        this.undoStack.matrix = this.state;
        this.binding.renderView.setRenderState(new RenderState(this.undoStack));
    }

    public final void setPanelsVisible(boolean visible) {
        View animator;

        if (this.host != null) {
            // host is assumed to be a BillingClickAction whose target is the EditActivity; any
            // other host type throws ClassCastException.
            EditActivity activity = (EditActivity) ((BillingClickAction) this.host).target;
            if (visible) {
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, so hidden bars keep their layout
                // space.
                activity.binding.menuLayout.setVisibility(0);
                activity.binding.bottomBar.setVisibility(0);
                activity.binding.topBar.setVisibility(0);
            } else {
                activity.binding.menuLayout.setVisibility(4);
                activity.binding.bottomBar.setVisibility(4);
                activity.binding.topBar.setVisibility(4);
            }
            // Each branch uses the same start and end offsets as the other, with the two swapped,
            // so hiding and then showing returns every view to where it began.
            if (visible) {
                animator = activity.binding.bottomBar;
                ViewAnimator.translateVertically(animator, animator.getHeight(), 0);
                animator = activity.binding.topBar;
                ViewAnimator.translateVertically(animator, -animator.getHeight(), 0);

                animator = activity.binding.contentLayout;
                ViewAnimator.translateVertically(animator, 0, ScreenUtil.dpToPx(-100.0f));
            } else {
                animator = activity.binding.bottomBar;
                ViewAnimator.translateVertically(animator, 0, animator.getHeight());

                animator = activity.binding.topBar;
                ViewAnimator.translateVertically(animator, 0, -animator.getHeight());

                animator = activity.binding.contentLayout;
                ViewAnimator.translateVertically(animator, ScreenUtil.dpToPx(-100.0f), 0);
            }
        }
        // The crop panels move the opposite way from the activity bars. This part runs even with
        // no host, and it needs a non-null panel.
        if (visible) {
            ViewAnimator.translateVertically(this.panel.bottomPanel, 0, ScreenUtil.dpToPx(150.0f));
            ViewAnimator.translateVertically(this.panel.topPanel, 0, ScreenUtil.dpToPx(-100.0f));
        } else {
            ViewAnimator.translateVertically(this.panel.bottomPanel, ScreenUtil.dpToPx(150.0f), 0);
            ViewAnimator.translateVertically(this.panel.topPanel, ScreenUtil.dpToPx(-100.0f), 0);
        }
    }

    public final boolean isNotReady() {
        BaseActivity baseActivity = this.activity;
        return baseActivity == null || baseActivity.isGone() || this.panel == null;
    }

    public final void selectCurrentRatio() {
        // Picks the first item whose ratio id equals state.ratioIndex. Action items map to null
        // and are skipped, and with no match the current selection stays as it is.
        if (this.state != null && this.adapter != null) {
            List<RatioOption> items = this.adapter.items;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    RatioOption item = items.get(i);
                    AspectRatio ratio = findRatio(item);
                    if (ratio != null && ratio.id == this.state.ratioIndex) {
                        this.adapter.setSelectedItem(item, false);
                        return;
                    }
                }
            }
        }
    }

    public final void updateSlider() {
        // The wheel value is rotation times ten, truncated toward zero, so 12.37 gives "123" and
        // -4.56 gives "-45".
        this.panel.rotationWheel.setCurrentItem(String.valueOf((int) (this.state.rotation * 10.0f)));
    }

}
