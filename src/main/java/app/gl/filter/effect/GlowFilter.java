/*
 * Runs an enabled frame through a chain of passes that keeps a persistent snapshot texture across
 * frames. The input is first drawn at highLevel; that result, after two further passes at lowLevel
 * and midLevel, is mixed with the snapshot and written back into it, and the output blends the
 * highLevel result with the updated snapshot. Intermediate textures are obtained from the host
 * pool and released as soon as the next pass has read them. When disabled, the input is returned
 * with one extra reference taken for the caller.
 */
package app.gl.filter.effect;

import app.gl.filter.FilterGroupStage;
import app.gl.filter.BrightnessFilter;
import app.gpu.filter.blend.BlendFilter;
import app.gpu.filter.presearch.CoverLightFilter;
import app.gpu.filter.presearch.LightPaintingFilter;
import app.gpu.filter.presearch.LpClearFilter;
import app.gl.texture.GLTexture;
import app.gl.texture.TexturePool;

public class GlowFilter extends FilterGroupStage {

    public LpClearFilter trailFilter;
    public CoverLightFilter mixFilter;
    public BrightnessFilter drawFilter;
    public BlendFilter copyFilter;
    public LightPaintingFilter sharpenFilter;

    public final FilterLevels params;
    public GLTexture snapshot;
    public boolean snapshotReady;
    public boolean enabled;
    public boolean fadeOut;
    public boolean dirty;

    public GlowFilter(TexturePool host) {
        super(host);
        this.params = new FilterLevels();
        this.snapshotReady = false;
        this.enabled = false;
        this.fadeOut = false;
        this.dirty = false;
    }

    @Override
    public GLTexture apply(GLTexture input, int srcWidth, int srcHeight) {
        // When enabled, this reference is dropped right after the first pass, so the caller
        // receives a newly obtained texture instead.
        input.retain();
        if (this.enabled) {
            // The snapshot is allocated lazily at the input's size, and snapshotReady makes this
            // frame initialize it before it is read.
            if (this.snapshot == null) {
                this.snapshot = this.host.obtainTexture(srcWidth, srcHeight);
                this.snapshotReady = true;
            }
            GLTexture highFiltered = this.host.obtainTexture(srcWidth, srcHeight);
            this.host.beginRender(highFiltered);
            this.drawFilter.draw(input.textureId, this.params.highLevel);
            this.host.endRender();
            this.host.releaseTexture(input);

            // Only on the frame that allocated the snapshot: its contents are set from the
            // highLevel result through drawClear.
            if (this.snapshotReady) {
                this.host.beginRender(this.snapshot);
                this.trailFilter.drawClear(highFiltered.textureId);
                this.host.endRender();

            }
            // The lowLevel pass is drawn with its last argument true; the later midLevel pass into
            // the snapshot uses false.
            GLTexture lowFiltered = this.host.obtainTexture(srcWidth, srcHeight);
            this.host.beginRender(lowFiltered);
            this.sharpenFilter.drawLightPainting(highFiltered.textureId, (float) srcWidth, (float) srcHeight, this.params.lowLevel, true);
            this.host.endRender();

            GLTexture mixed = this.host.obtainTexture(srcWidth, srcHeight);
            this.host.beginRender(mixed);
            // The mix reads the snapshot, so it is written to a separate texture rather than into
            // the snapshot itself.
            this.mixFilter.drawTwoInputs(lowFiltered.textureId, this.snapshot.textureId);
            this.host.endRender();
            this.host.releaseTexture(lowFiltered);

            // Writing the midLevel pass back into the snapshot is what carries state into the next
            // frame; mixed is released only after it has been read here.
            this.host.beginRender(this.snapshot);
            this.sharpenFilter.drawLightPainting(mixed.textureId, (float) srcWidth, (float) srcHeight, this.params.midLevel, false);
            this.host.endRender();
            this.host.releaseTexture(mixed);

            input = this.host.obtainTexture(srcWidth, srcHeight);
            this.host.beginRender(input);
            // highFiltered must stay alive until this last blend, which passes 1.0 as the amount;
            // only then is it released.
            this.copyFilter.applyBlend(highFiltered.textureId, this.snapshot.textureId, 1.0f);
            this.host.endRender();
            this.host.releaseTexture(highFiltered);
            // The stage turns itself off after producing this frame; fadeOut is not cleared here.
            if (this.fadeOut) {
                this.enabled = false;
            }
            if (this.snapshotReady) {
                this.snapshotReady = false;
            }
        }
        return input;
    }

    @Override
    public void releaseAll() {
        // Filters are released first, then the snapshot returns to the pool, so the next enabled
        // frame allocates and initializes a new one.
        super.releaseAll();
        if (this.snapshot != null) {
            this.host.releaseTexture(this.snapshot);
            this.snapshot = null;
        }
        this.dirty = false;
    }
}
