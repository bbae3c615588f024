/*
 * Dispatches a click by the mode its constructor fixed: a tool icon click in mode 0, a choice item
 * click otherwise. For a tool, it finds the owning CropEditor through the adapter's owner, applies
 * either an aspect ratio or a recorded action to the controller's settings, refreshes the overlay
 * and pushes the settings to the render view. It selects the icon only when it is a ratio. A
 * choice click just selects the clicked value in its adapter.
 */
package app.camera.crop;

import android.view.View;

import app.geometry.Area;
import app.ui.adapter2.SelectableListAdapter;

import cameraoptions.ChoiceAdapter;

import edit.adjust.EditSession;

/**
 * Handles clicks on crop tool icons and on choice items.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SelectableListAdapter.BindableViewHolder holder;
    public final Object item;
    /**
     * Set to 0 when built from a tool holder with an IconItem and to 1 when built from a choice
     * holder with an Integer; onClick casts holder and item according to it.
     */
    public final int mode;

    public ItemClickListener(ToolAdapter.ToolViewHolder holder, IconItem item, int pos) {
        this.mode = 0;
        this.holder = holder;
        this.item = item;
    }

    public ItemClickListener(ChoiceAdapter.ChoiceViewHolder holder, Integer item) {
        this.mode = 1;
        this.holder = holder;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                var toolAdapter = ((ToolAdapter.ToolViewHolder) holder).adapter;
                var newTool = (IconItem) item;
                // Clicking the tool that is already selected does nothing; the comparison is by
                // reference.
                if (toolAdapter.selected != newTool) {
                    var ownerCallback = toolAdapter.owner;
                    if (ownerCallback != null) {
                        var editor = (CropEditor) ownerCallback.owner;
                        var controller = editor.controller;
                        // Without a controller the click is dropped and nothing gets selected.
                        if (controller == null) return;

                        // Tool types 4 to 9 are aspect ratios
                        AspectRatio selectedRatio = switch (newTool.type) {
                            case 4 -> AspectRatio.FREE;
                            case 5 -> AspectRatio.SQUARE;
                            case 6 -> AspectRatio.RATIO_4_3;
                            case 7 -> AspectRatio.RATIO_3_4;
                            case 8 -> AspectRatio.RATIO_16_9;
                            case 9 -> AspectRatio.RATIO_9_16;
                            default -> null;
                        };

                        var settings = controller.settings;
                        if (selectedRatio != null) {
                            settings.ratioIndex = selectedRatio.id;

                            Area imageRect = controller.computeImageRect();
                            int ratioId = editor.settings.ratioIndex;
                            AspectRatio r = AspectRatio.ratiosById.get(ratioId);
                            // Id 0 is the free ratio, which takes the ratio of the edited layer;
                            // any other id uses its fixed ratio.
                            float ratio = r.id != 0 ? r.ratio.floatValue()
                                : EditSession.INSTANCE.layer.getAspectRatio();

                            // A fresh area is fitted inside the image size at that ratio, and the
                            // scale factors are derived from it, so picking a ratio replaces the
                            // current frame with one built from the image size.
                            Area destinationRect = new Area();
                            destinationRect.fitInside(
                                imageRect.width, imageRect.height, ratio
                            );
                            CropMatrixUtils.updateScaleFactors(
                                editor.settings, imageRect, destinationRect
                            );
                        } else if (newTool.type == 1) {
                            // Type 1 records action code 1, re-clamps the frame, then zeroes scale
                            // so the ruler shows "0". Types 2 and 3 record codes 3 and 2
                            // respectively.
                            var actions = settings.actions;
                            actions.add(1);
                            editor.recomputeCrop();

                            settings.scale = 0;
                            editor.showCurrentScale();
                        } else if (newTool.type == 2) {
                            var actions = settings.actions;
                            actions.add(3);
                            editor.recomputeCrop();
                        } else if (newTool.type == 3) {
                            var actions = settings.actions;
                            actions.add(2);
                            editor.recomputeCrop();
                        }
                        // Refresh rendering
                        editor.binding.cropControlView.syncOverlay();
                        editor.pushHistory();

                        // Only ratio items become selected
                        if (selectedRatio == null) return;
                    }

                    // Select the item when it is a ratio or no owner is set
                    toolAdapter.select(newTool, false);
                }
                break;
            default:
                var adapter = ((ChoiceAdapter.ChoiceViewHolder) holder).adapter;
                var value = (Integer) item;
                // The boxed value is compared with equals, so an equal Integer counts as already
                // selected.
                if (!value.equals(adapter.selected)) {
                    adapter.select(value, true);
                }
                break;
        }
    }
}
