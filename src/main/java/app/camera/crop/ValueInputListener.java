/*
 * Applies a scale picked on the ruler to the controller's crop settings, then refreshes the
 * overlay and pushes the settings to the render view.
 */
package app.camera.crop;

import android.text.TextUtils;

import scroll.ScrollListener;

/** Applies the picked scale value to the crop settings. */
public final class ValueInputListener implements ScrollListener {
    public final CropEditor panel;

    public ValueInputListener(CropEditor panel) {
        this.panel = panel;
    }

    @Override
    public void onScrolled(String value) {
        var editor = panel;
        if (!TextUtils.isEmpty(value) && editor.controller != null) {
            // The ruler text is in tenths, so "25" gives 2.5, the inverse of showCurrentScale. An
            // unchanged value is skipped.
            float pct = Integer.parseInt(value) / 10f;
            var scale = editor.controller.settings;
            if (Float.compare(pct, scale.scale) != 0) {
                scale.scale = pct;

                // Refresh view and push to history
                editor.binding.cropControlView.syncOverlay();
                editor.pushHistory();
            }
        }
    }
}
