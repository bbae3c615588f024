package app.camera.crop;

import android.graphics.Rect;
import android.view.View;

import app.callback.Callback2;
import app.camera.support.DisplayUtil;
import app.camera.support.ViewAnimUtils;
import app.geometry.Area;
import app.render2.RenderArgs;
import app.screen.EditViewBinding;
import app.screen.CropPanelBinding;
import app.task.InputContentCallback;

import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.view.XConstraintLayout;

import java.util.List;

/** A container for managing the crop feature. */
public final class CropEditor {
	/** The activity hosting the editor panels. */
	public EditActivity activity = null;
	/** Binding of the edit screen that hosts the crop panel. */
	public final EditViewBinding editView;
	public final Callback2 updateCallback =
        new Callback2(5, this);
    public Callback2 onDismiss;
	/**
	 * Render arguments sent to the edit view.
	 * Only the transformation field is set by the crop editor.
	 */
	public RenderArgs history = new RenderArgs();
	/**
	 * The view binding of the crop panel.
	 */
	public CropPanelBinding binding;
	/**
	 * Geometry and gestures of the crop frame.
	 */
	public CropController controller;
	public CropSettings settings;
	public ToolAdapter adapter;
	public final ToolOwner frameHost = new ToolOwner(this);
	/**
	 * Callback whose target is the hosting edit activity.
	 */
	public InputContentCallback activityRef;

	/** @param editView The parent UI to which the crop panel is anchored. */
	public CropEditor(EditActivity activity, EditViewBinding editView) {
		this.activity = activity;
		this.editView = editView;
	}

    /** Closes and hides the crop panel. */
	public void close() {
		// After the first call binding is null, so later calls do nothing.
		if (binding != null) {
            if (onDismiss != null) {
                onDismiss.run();
            }
			// This must run before binding is cleared, because setPanelsVisible dereferences it.
			setPanelsVisible(true);

			var editView = this.editView;
			// Restores the viewport to the full size of the render view.
			var viewport = new Rect(
				0, 0,
				editView.renderView.getWidth(),
				editView.renderView.getHeight()
			);
			activity.animateToViewport(viewport, null);
			XConstraintLayout view = binding.root;
			editView.rootLayout.removeView(view);
			binding = null;
        }
    }

	/** Clamps the crop frame to the image and stores it in the settings. */
	public void recomputeCrop() {
		var controller = this.controller;
		Area areaA = controller.computeImageRect();
		Area areaB = controller.computeFrameRect();
		Area destinationRect = new Area();
		// The frame is copied because computeFrameRect returns the controller's shared rect.
		destinationRect.copyFrom(areaB);
		CropMatrixUtils.clampCropRect(
			destinationRect, areaA, settings.ratioIndex
		);
		CropMatrixUtils.updateScaleFactors(
			settings, areaA, destinationRect
		);
	}

	/**
	 * Sends the current crop settings to the edit view.
	 */
	public void pushHistory() {
		var last = history;
		// The settings object itself is assigned here, not a copy.
		last.transform = settings;
		editView.renderView.updateRenderParams(new RenderArgs(last));
	}

	/**
	 * Requires binding to be non-null. Without activityRef, only the crop tool panels are
	 * animated.
	 */
	public void setPanelsVisible(boolean visible) {
		var callback = activityRef;
		if (callback != null) {
			var context = (EditActivity) callback.target;
			// Negative offsets move each bar up by its own bottom edge, which takes it off the top
			// of the screen.
			int bottomPositive = -(context.binding.topBar.getBottom());
			int topPositive = -(context.binding.featureTopBar.getBottom());

			// Toggle visibility of the main panels
			context.binding.seekbarLayout.setVisibility(
				visible ? View.VISIBLE : View.INVISIBLE
			);
			context.binding.bottomPanel.setVisibility(
				visible ? View.VISIBLE : View.INVISIBLE
			);
			context.binding.topBar.setVisibility(
				visible ? View.VISIBLE : View.INVISIBLE
			);

			if (visible) {
				View view;
				view = context.binding.bottomPanel;
				ViewAnimUtils.translateVertically(
					view, view.getHeight(), 0
				);
				// Animate panels into view
				ViewAnimUtils.translateVertically(
					context.binding.topBar, bottomPositive, 0
				);
				ViewAnimUtils.translateVertically(
					context.binding.featureTopBar, 0, topPositive
				);
			}
			else {
				View view;
				view = context.binding.bottomPanel;
				ViewAnimUtils.translateVertically(
					view, 0, view.getHeight()
				);
				// Animate panels away
				ViewAnimUtils.translateVertically(
					context.binding.topBar, 0, bottomPositive
				);
				ViewAnimUtils.translateVertically(
					context.binding.featureTopBar, topPositive, 0
				);
			}
		}

		if (visible) {
			// Hide crop tools
			ViewAnimUtils.translateVertically(
				binding.bottomLayout, 0, DisplayUtil.dpToPx(150)
			);
			ViewAnimUtils.translateVertically(
				binding.topLayout, 0, DisplayUtil.dpToPx(-100)
			);
		}
		else {
			// Show crop tools
			ViewAnimUtils.translateVertically(
				binding.bottomLayout, DisplayUtil.dpToPx(150), 0
			);
			ViewAnimUtils.translateVertically(
				binding.topLayout, DisplayUtil.dpToPx(-100), 0
			);
		}
	}

	/**
	 * True when there is no activity, the activity is gone, or the panel is not shown.
	 */
	public final boolean isUnavailable() {
		return activity == null
			|| activity.isActivityGone()
			|| binding == null;
	}

	/** Selects the tool item whose aspect ratio matches the current settings. */
	public void selectMatchingItem() {
		if (settings == null || adapter == null) return;
		List<IconItem> items = adapter.items;
		if (items == null) return;

		// Only the first matching ratio item is selected. Action items map to null and never
		// match.
		for (int i = 0; i < items.size(); i++) {
			var item = items.get(i);
			AspectRatio spec = switch (item.type) {
				case 4 -> AspectRatio.FREE;
				case 5 -> AspectRatio.SQUARE;
				case 6 -> AspectRatio.RATIO_4_3;
				case 7 -> AspectRatio.RATIO_3_4;
				case 8 -> AspectRatio.RATIO_16_9;
				case 9 -> AspectRatio.RATIO_9_16;
				default -> null;
			};

			if (spec != null && spec.id == settings.ratioIndex) {
				adapter.select(item, false);
				break;
			}
		}
	}

	public void showCurrentScale() {
		// The value is truncated to tenths, so 2.57 shows as "25".
		binding.rulerLayout.setCurrentItem(
			String.valueOf(
				(int) (settings.scale * 10)
			)
		);
	}
}
