/*
 * Applies a lookup-table colour map. The LUT image at the filter's resource path is uploaded once
 * into a pooled texture, and a lookup pass combines it with the input at the current strength.
 * setLut swaps the filter and reloads only when its name changes. apply loads the texture lazily
 * and passes the input through while the download is not ready or no texture exists. release frees
 * both the texture and the pass.
 */
package filter.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;

import com.prilaren.zendavo.bean.filter.LutFilter;
import com.prilaren.utils.EncryptShaderUtil;

import java.nio.FloatBuffer;

import app.filter4.LookupFilter;
import gl.GlContext;
import gl.GlTexture;
import gl.TexturePool;
import gl.util.GlUtil;
import resources.ResourceUtils;

/**
 * LUT 色彩映射。
 *
 */
public final class LutRenderer {

    /**
     * Current filter; null makes apply return its input unchanged.
     */
    public LutFilter lutFilter;
    public float strength = 1f;

    // LUT 纹理
    public TexturePool.PooledTexture fbo;
    public final LookupFilter pipeline;

    public LutRenderer() {
        pipeline = new LookupFilter(GlUtil.readShaderFromRaw(2131689531));
        pipeline.initProgram();
    }

    /**
     * 准备 LUT 纹理，设置 intensity，对 input 做 lookup。
     */
    public GlTexture apply(GlTexture input) {
        if (lutFilter == null || !lutFilter.updateDownloadState()) {
            return input;
        }
        loadLutTexture();
        if (fbo == null || fbo.id <= 0) {
            return input;
        }
        // 使用公共的纹理坐标
        FloatBuffer texCoords = GlContext.texCoords;
        if (texCoords != null) {
            pipeline.positionBuffer.data = texCoords;
            // Rewinds the shared buffer so the pass reads coordinates from the first vertex.
            texCoords.position(0);
        }
        pipeline.intensity = strength;
        pipeline.texture2 = fbo;
        return pipeline.process(input);
    }

    public void loadLutTexture() {
        if (lutFilter == null || TextUtils.isEmpty(lutFilter.getResPath())) {
            if (fbo != null) {
                GlContext.getCurrent().releaseTexture(fbo);
                fbo = null;
            }
            return;
        }

        // An existing texture is reused; it is dropped only by setLut with a different name, by
        // release, or when the resource path becomes empty.
        if (fbo != null) {
            return;
        }
        Bitmap bitmap = EncryptShaderUtil.instance.getImageFromFullPath(lutFilter.getResPath());
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // 从 Bitmap 加载
        TexturePool.PooledTexture lutFbo = GlContext.getCurrent()
                .obtainTexture(bitmap.getWidth(), bitmap.getHeight());
        int texId = lutFbo.id;
        if (!bitmap.isRecycled()) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        // The texture is marked loaded and kept, and the bitmap is recycled because its pixels now
        // live on the GPU.
        lutFbo.loaded = true;
        fbo = lutFbo;
        bitmap.recycle();
    }

    public void release() {
        lutFilter = null;
        if (fbo != null) {
            GlContext.getCurrent().releaseTexture(fbo);
            fbo = null;
        }
        pipeline.release();
    }

    /**
     * Reloads only when exactly one of the old and new filters is null or both have different
     * names. Going from "A" to "A" changes only the strength; going from null to "B" drops the old
     * texture and loads "B". Both fields are assigned in every case.
     */
    public void setLut(LutFilter lutFilter, float strength) {
        // 变化
        if ((this.lutFilter != null || lutFilter != null)
                && !(this.lutFilter != null && lutFilter != null
                && ResourceUtils.isSameName(this.lutFilter.name, lutFilter.name))) {
            this.lutFilter = lutFilter;
            if (fbo != null) {
                GlContext.getCurrent().releaseTexture(fbo);
                fbo = null;
            }
            loadLutTexture();
        }
        this.lutFilter = lutFilter;
        this.strength = strength;
    }
}
