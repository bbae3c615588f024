package com.prilaren.zendavo.edit;

import android.view.View;

import app.camera.crop.CropEditor;
import app.camera.crop.CropSettings;

/** Merged click listeners of the crop panel: kind picks what runs on the target. */
public final class CropResetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CropResetClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 4: {
                // Reset: no turns or mirrors, free ratio, straight, whole image; then redraw.
                CropEditor editor = (CropEditor) target;
                if (editor.isUnavailable() || editor.settings == null) {
                    return;
                }
                editor.settings.copyFrom(new CropSettings());
                editor.selectMatchingItem();
                editor.showCurrentScale();
                editor.binding.cropControlView.syncOverlay();
                editor.pushHistory();
                break;
            }
        }
    }
}
