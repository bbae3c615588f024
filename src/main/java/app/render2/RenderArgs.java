/*
 * Holds the per-frame settings RenderController reads: adjustment args, crop zoom and offset, the
 * rotate and mirror transform, and flags that choose which render path runs.
 */
package app.render2;

import app.camera.crop.CropSettings;

import edit.anim.CropState;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;

public final class RenderArgs {
    public final AdjustRenderArgs adjustArgs;
    public final CropState cropArgs;
    public boolean useOriginal;
    public boolean filterPending;
    public boolean cropPending;
    public CropSettings transform;
    public boolean cachedOutput;

    public RenderArgs() {
        this.adjustArgs = new AdjustRenderArgs();
        CropState crop = new CropState();
        // The crop scale starts at 1, so a fresh instance draws unzoomed.
        crop.scale = 1.0f;
        this.cropArgs = crop;
        this.transform = new CropSettings();
    }

    /**
     * Copies the nested settings into new objects so edits to the copy leave other untouched. A
     * null transform stays null here, and useOriginal keeps its default of false.
     */
    public RenderArgs(RenderArgs other) {
        this.adjustArgs = new AdjustRenderArgs(other.adjustArgs);
        CropState copy = new CropState();
        copy.offsetX = other.cropArgs.offsetX;
        copy.offsetY = other.cropArgs.offsetY;
        copy.scale = other.cropArgs.scale;
        this.cropArgs = copy;
        this.transform = other.transform != null ? new CropSettings(other.transform) : this.transform;
        this.filterPending = other.filterPending;
        this.cropPending = other.cropPending;
        this.cachedOutput = other.cachedOutput;
    }
}
