/*
 * Draws an overlay image on top of the input texture. The overlay bitmap is uploaded once into a
 * pooled texture and placed with OverlayTransformer according to the filter's scale type, flips
 * and rotation. It is rendered into a temporary texture the size of the input and then blended
 * with the input by an OpacityFilter whose shader follows the filter's blend mode. setOverlay
 * swaps the filter, loadOverlayTexture creates the texture and the blend pass, and apply depends
 * on both.
 */
package filter.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;

import com.prilaren.kolorofilter.entity.OverlayTransformer;
import com.prilaren.zendavo.bean.filter.OverlayFilter;
import com.prilaren.utils.EncryptShaderUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.config.BlendModeResources;
import app.filter4.DefaultFilter;
import app.filter4.OpacityFilter;
import gl.GlContext;
import gl.GlTexture;
import gl.TexturePool;
import gl.util.GlUtil;
import resources.ResourceUtils;

/**
 * Overlay 渲染。
 *
 */
public final class OverlayRenderer {

    public OverlayFilter overlayFilter;
    /**
     * Blend opacity, handed to the blend pass on each apply.
     */
    public float opacity = 1f;
    public boolean flipH = false;
    public boolean flipV = false;
    /**
     * Passed to transformer.rotate on every apply, after scale fitting.
     */
    public int rotation = 0;

    // 活动 overlay 纹理，需要释放
    public TexturePool.PooledTexture overlayTexture;
    public final DefaultFilter overlayPass;
    // 自管理混合模式 pass
    public OpacityFilter blendPass;
    // 缓存 vertex 位置
    public float[] vertexPosition;
    public final OverlayTransformer transformer;
    // Overlay 顶点坐标 buffer
    public final FloatBuffer vertexBuffer;

    public OverlayRenderer() {
        overlayPass = new DefaultFilter();
        if (!overlayPass.initialized) {
            overlayPass.initProgram();
        }
        transformer = new OverlayTransformer();
        // 32 bytes hold 8 floats, an x and a y for each of four corners, in native byte order as
        // GL expects.
        vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public GlTexture apply(GlTexture input) {
        if (overlayFilter == null || !overlayFilter.updateDownloadState()) {
            return input;
        }
        // Loading also rebuilds the blend pass when the blend mode has changed, so a mode change
        // takes effect on the next apply.
        loadOverlayTexture();
        if (overlayTexture == null || overlayTexture.id <= 0) {
            return input;
        }

        int width = input.width;
        int height = input.height;
        // transform
        transformer.clear();
        // The transformer is cleared and re-initialised to the current input size on every call.
        transformer.init(width, height);
        transformer.flipH = flipH;
        // 纵向翻转取反
        transformer.flipV = !flipV;
        if (vertexPosition == null) {
            transformer.resetLastVertexPos();
            transformer.resetVertexPos();
            int overlayWidth = overlayTexture.width;
            int overlayHeight = overlayTexture.height;
            // 宽高分别取纹理宽度和高度
            transformer.setOverlaySize(overlayWidth, overlayHeight);
            // Unknown scale types fall through to fillCenter, the same as "fill_center";
            // "fill_scale" keeps the positions set by resetVertexPos.
            switch (overlayFilter.scaleType) {
                case "fill_center":
                default:
                    transformer.fillCenter();
                    break;
                case "fit_center":
                    transformer.fitCenter();
                    break;
                case "fill_scale":
                    break;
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
            }
            vertexPosition = transformer.getVertexPosition();
        } else {
            transformer.setVertexPosition(vertexPosition);
        }
        transformer.rotate(rotation);
        float[] vertexData = transformer.getFlipVertexPosition();
        // The previous call rewound the buffer, so each put overwrites from the start; rewinding
        // afterwards lets the pass read the data from the beginning.
        vertexBuffer.put(vertexData);
        overlayPass.positionBuffer.data = vertexBuffer;
        vertexBuffer.position(0);

        // 应用 overlay
        TexturePool.PooledTexture fbo = GlContext.getCurrent().obtainTexture(width, height);
        overlayPass.applyFilter(overlayTexture, fbo);
        // blendPass is non-null here: reaching this point needs a loaded overlay texture, and
        // loadOverlayTexture builds the pass on every path that leaves one.
        blendPass.opacity = opacity;
        blendPass.texture2 = fbo;
        GlTexture output = blendPass.process(input);
        GlContext.getCurrent().releaseTexture(fbo);

        return output;
    }

    /**
     * Drops the texture when there is no resource path. Otherwise it uploads the bitmap if no
     * texture exists yet, then makes sure blendPass uses the shader mapped to overlayFilter.mode.
     */
    public void loadOverlayTexture() {
        if (overlayFilter == null || TextUtils.isEmpty(overlayFilter.getResPath())) {
            if (overlayTexture != null) {
                GlContext.getCurrent().releaseTexture(overlayTexture);
                overlayTexture = null;
            }
            return;
        }

        if (overlayTexture == null) {
            Bitmap bitmap = EncryptShaderUtil.instance.getImageFromFullPath(overlayFilter.getResPath());
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }

            TexturePool.PooledTexture fbo = GlContext.getCurrent()
                    .obtainTexture(bitmap.getWidth(), bitmap.getHeight());
            int texId = fbo.id;
            // The pooled texture is obtained at the bitmap's exact size because texSubImage2D only
            // fills existing storage.
            if (!bitmap.isRecycled()) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }
            fbo.loaded = true;
            overlayTexture = fbo;
            bitmap.recycle();
        }

        // 混合模式对应的 shader 资源，默认 2131689489
        int shaderId = 2131689489;
        // An existing pass is kept only if its recorded shader number equals the one for the
        // current mode, with an unmapped mode counting as the default. Otherwise it is released
        // and rebuilt below; for example, a pass built with the default shader is replaced once
        // the mode maps to another number.
        if (blendPass != null) {
            Integer sid = BlendModeResources.blendModeIds.get(overlayFilter.mode);
            if (sid == null) {
                sid = 2131689489;
            }
            if (sid != blendPass.unusedLocation) {
                if (blendPass != null) {
                    // 模式变化，释放
                    blendPass.release();
                    blendPass = null;
                }
            }
        }
        if (blendPass == null) {
            Integer sid = BlendModeResources.blendModeIds.get(overlayFilter.mode);
            if (sid == null) {
                sid = 2131689489;
            }
            shaderId = sid;
        }

        if (blendPass == null) {
            blendPass = new OpacityFilter(GlUtil.readShaderFromRaw(shaderId));
            blendPass.unusedLocation = shaderId;
            blendPass.initProgram();
        }
    }

    /**
     * Uses the same change rule as LutRenderer.setLut: the texture is dropped and reloaded only
     * when exactly one side is null or the names differ. Opacity is updated on every call.
     */
    public void setOverlay(OverlayFilter overlayFilter, float opacity) {
        // 变化
        if ((this.overlayFilter != null || overlayFilter != null)
                && !(this.overlayFilter != null && overlayFilter != null
                && ResourceUtils.isSameName(this.overlayFilter.name, overlayFilter.name))) {
            this.overlayFilter = overlayFilter;
            if (overlayTexture != null) {
                GlContext.getCurrent().releaseTexture(overlayTexture);
                overlayTexture = null;
            }
            loadOverlayTexture();
        }
        this.overlayFilter = overlayFilter;
        this.opacity = opacity;
    }
}
