/*
 * Lays an overlay image over the input according to its scale type and rotation, draws it into a
 * temporary texture of the input's size, and blends that onto the input at a given opacity.
 * loadOverlayTexture creates the overlay texture and a blend renderer for the filter's blend mode
 * on demand. setFilter replaces the texture only when the filter changes by name. Layout vertices
 * are computed once and cached in vertexPosition; later frames reuse them and only apply rotation
 * again.
 */
package filter2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prilaren.kolorofilter.entity.OverlayTransformer;
import com.prilaren.zendavo.bean.filter.OverlayFilter;
import com.prilaren.utils.EncryptShaderUtil;

import app.analytics.Analytics;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import app.quaratro.TextureCache;
import app.preset.BlendShaderRes;
import app.preset.FilterPresets;
import filter4.BaseShaderFilter;
import filter4.BlendNormalFilter;
import shader.ShaderLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

public final class OverlayProcessor {
    public float opacity = 1f;
    public boolean flipH = false;
    public boolean flipV = false;
    public int rotation = 0;

    public OverlayFilter overlayFilter;
    public final BaseShaderFilter overlayRenderer = new BaseShaderFilter();
    public BlendNormalFilter blendRenderer;
    public TextureCache.PooledTexture overlayTexture;
    /**
     * A 32-byte direct buffer in native order, room for 8 floats of vertex data for the overlay
     * renderer.
     */
    public final FloatBuffer vertexBuffer;

    public final OverlayTransformer transformer;
    /**
     * Null until the first apply computes the layout; later calls restore it instead of
     * recomputing.
     */
    public float[] vertexPosition; // 只保持一份

    public OverlayProcessor() {
        if (!overlayRenderer.initialized) {
            overlayRenderer.initProgram();
        }
        transformer = new OverlayTransformer();
        vertexBuffer = ByteBuffer.allocateDirect(32)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
    }

    public GlTexture apply(GlTexture input) {
        if (overlayFilter == null || !overlayFilter.updateDownloadState()) return input;

        loadOverlayTexture();
        final GlTexture overlay = overlayTexture;
        // If the image could not be loaded the frame passes through, and the next apply tries the
        // load again.
        if (overlay == null || overlay.texture <= 0) return input;

        final int w = input.width;
        final int h = input.height;
        // The transformer is cleared and initialised with the input size on every frame, before
        // flips, layout and rotation are applied.
        transformer.clear();
        transformer.init(w, h);
        transformer.flipH = flipH;
        // The vertical flip is stored inverted: flipV false gives transformer.flipV true.
        transformer.flipV = !flipV;
        if (vertexPosition == null) {
            // Scale type and overlay size are read only here, on a call with no cached vertices.
            transformer.resetLastVertexPos();
            transformer.resetVertexPos();
            transformer.setOverlaySize(overlay.width, overlay.height);
            HashMap presetMap = FilterPresets.PRESETS;
            switch (overlayFilter.scaleType) {
                case "fit_lt":
                    transformer.fitLeftTop();
                    break;
                case "fit_rt":
                    transformer.fitRightTop();
                    break;
                case "fill_lt":
                    transformer.fillLeftTop();
                    break;
                case "fill_rt":
                    transformer.fillRightTop();
                    break;
                case "fill_center":
                    transformer.fillCenter();
                    break;
                case "fill_scale":
                    // 保持默认的顶点位置
                    break;
                case "fit_center":
                    transformer.fitCenter();
                    break;
                // Unknown scale types fall back to the same layout as fill_center.
                default:
                    transformer.fillCenter();
                    break;
            }
            // 保存transformer的顶点坐标
            vertexPosition = transformer.getVertexPosition();
        } else {
            // 通过保存的顶点坐标来进行transform
            transformer.setVertexPosition(vertexPosition);
        }
        // 旋转
        transformer.rotate(rotation);
        // 上传顶点位置
        vertexBuffer.put(transformer.getFlipVertexPosition());
        // The renderer reads the buffer filled just above, which holds the flipped positions after
        // rotation.
        overlayRenderer.positionAttrib.setBuffer(vertexBuffer);

        // A pooled texture for the laid-out overlay; it is released right after blending, so only
        // the blend result leaves this method.
        GlTexture overlayOutput = GlContextUtil.getInstance().obtainTexture(w, h);

        // overlay渲染
        overlayRenderer.renderTo(overlay, overlayOutput);

        // overlay和input混合
        blendRenderer.opacity = opacity;
        blendRenderer.secondTexture = overlayOutput;
        GlTexture result = blendRenderer.process(input);

        GlContextUtil.getInstance().releaseTexture(overlayOutput);
        return result;
    }

    public void loadOverlayTexture() {
        if (overlayFilter != null && !TextUtils.isEmpty(overlayFilter.getResPath())) {
            if (overlayTexture == null) {
                Bitmap bitmap = EncryptShaderUtil.instance.getImageFromFullPath(overlayFilter.getResPath());
                if (bitmap == null || bitmap.isRecycled()) return;

                GlTexture texture = GlContextUtil.getInstance().obtainTexture(bitmap.getWidth(), bitmap.getHeight());
                ShaderLoader.uploadBitmap(texture.texture, bitmap);
                texture.ready = true;
                overlayTexture = (TextureCache.PooledTexture) texture;

                bitmap.recycle();
            }
            // renew blend renderer
            if (blendRenderer != null){
                // When the filter's mode maps to a different shader resource than the current
                // blend renderer uses, that renderer is released and a new one is built for the
                // new mode.
                int shaderRes = BlendShaderRes.getShaderRes(overlayFilter.mode);
                if (shaderRes != blendRenderer.shaderRes){
                    blendRenderer.release();
                    blendRenderer = null;
                }
            }
            if (blendRenderer == null){
                blendRenderer = new BlendNormalFilter(BlendShaderRes.getShaderRes(overlayFilter.mode));
                blendRenderer.initProgram();
            }
        } else {
            releaseTexture();
        }
    }

    public void release() {
        overlayFilter = null;
        releaseTexture();
        if (blendRenderer != null) {
            blendRenderer.release();
            blendRenderer = null;
        }
        // Also releases the overlay renderer program that the constructor initialised.
        overlayRenderer.release();
    }

    public void releaseTexture() {
        if (overlayTexture != null) {
            GlContextUtil.getInstance().releaseTexture(overlayTexture);
            overlayTexture = null;
        }
    }

    public void setFilter(OverlayFilter filter, float opacity) {
        if ((overlayFilter != null || filter != null) &&
                (overlayFilter == null || filter == null || !Analytics.isSameName(overlayFilter.name, filter.name))){
            overlayFilter = filter;
            releaseTexture();
            loadOverlayTexture();
        }
        overlayFilter = filter;

        this.opacity = opacity;
    }

    public void setRotation(int rotation) {
        // Adding 360 before the modulo maps inputs from -360 upward into 0..359, e.g. -90 gives
        // 270 and 450 gives 90.
        this.rotation = (rotation + 360) % 360;
    }
}
