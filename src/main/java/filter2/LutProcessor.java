/*
 * setFilter and apply both call loadLutTexture, which uploads the Lut image only while no texture
 * is held; release frees the texture and the renderer program together.
 */
package filter2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prilaren.zendavo.bean.filter.LutFilter;
import com.prilaren.utils.EncryptShaderUtil;

import app.analytics.Analytics;
import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import app.quaratro.TextureCache;
import filter4.LookupFilter;
import shader.ShaderLoader;

/**
 * Applies one Lut filter through LookupFilter. The loaded Lut texture is kept until the filter
 * changes or the processor is released.
 */
public final class LutProcessor {
    public float intensity = 1f;
    public LutFilter lutFilter;
    public final LookupFilter renderer = new LookupFilter();
    public TextureCache.PooledTexture lutTexture;

    public LutProcessor() {
        renderer.initProgram();
    }

    public GlTexture apply(GlTexture input) {
        if (lutFilter == null || !lutFilter.updateDownloadState()) return input;

        loadLutTexture();
        // A failed load leaves lutTexture null, so the frame passes through and the next apply
        // tries the load again.
        if (lutTexture == null || lutTexture.texture <= 0) return input;

        // Lut filter
        renderer.positionAttrib.setBuffer(GlContextUtil.vertexBuffer);
        // Intensity and the Lut texture are pushed into the shared renderer on every call, just
        // before it draws.
        renderer.intensity = intensity;
        renderer.secondTexture = lutTexture;
        return renderer.process(input);
    }

    public void loadLutTexture() {
        // An empty resource path releases any held texture, so apply then passes frames through.
        if (lutFilter != null && !TextUtils.isEmpty(lutFilter.getResPath())) {
            if (lutTexture == null) {
                Bitmap bitmap = EncryptShaderUtil.instance.getImageFromFullPath(lutFilter.getResPath());
                if (bitmap == null || bitmap.isRecycled()) return;

                // The texture is sized to the bitmap, and the bitmap is recycled after the upload,
                // leaving the texture as the only copy.
                GlTexture texture = GlContextUtil.getInstance().obtainTexture(bitmap.getWidth(), bitmap.getHeight());
                ShaderLoader.uploadBitmap(texture.texture, bitmap);
                texture.ready = true;
                // The cast requires obtainTexture to return a TextureCache.PooledTexture, which
                // releaseTexture later hands back to the pool.
                lutTexture = (TextureCache.PooledTexture) texture;

                bitmap.recycle();
            }
        } else {
            releaseTexture();
        }
    }

    public void release() {
        lutFilter = null;
        releaseTexture();
        renderer.release();
    }

    public void releaseTexture() {
        if (lutTexture != null) {
            GlContextUtil.getInstance().releaseTexture(lutTexture);
            lutTexture = null;
        }
    }

    public void setFilter(LutFilter filter, float intensity) {
        if ((lutFilter != null || filter != null) &&
                (lutFilter == null || filter == null || !Analytics.isSameName(lutFilter.name, filter.name))){
            lutFilter = filter;
            releaseTexture();
            loadLutTexture();
        }
        lutFilter = filter;

        this.intensity = intensity;
    }
}
