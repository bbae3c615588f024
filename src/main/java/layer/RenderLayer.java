/*
 * Renders a layer through a pooled offscreen buffer. computeSize turns the layer's width and
 * height into buffer dimensions by snapping its area to a hardware-dependent table and capping the
 * longer side at the GL maximum texture size. render obtains a color framebuffer of that size from
 * the pool, lets a subclass bind it through bindTarget, draws its color texture into the output
 * with drawFrame, and returns it. The pool's active count is compared before and after, so a
 * buffer left checked out during render makes it throw.
 */
package layer;

import android.opengl.GLES20;

import app.gl.ColorFrameBuffer;
import app.gl.FrameBufferHandle;
import app.gl.Texture2D;
import app.gl.filter2.TransformFilter;

import gl.util.GlUtil;

import pool.RenderTargetPool;
import pool.RenderTargetPoolImpl;

import app.geometry.GeometryUtils;
import app.util.GeometryUtil;

import app.geometry.Size2;
import geometry.SizeF;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class RenderLayer {

    public final String TAG = getClass().getSimpleName();

    public final SizeTables sizeTable;
    /**
     * One TransformFilter is reused for every draw, which is why drawFrame resets its state first.
     */
    public final TransformFilter renderer = new TransformFilter();

    public float width;
    public float height;

    public RenderLayer(SizeTables sizeTable, RenderTargetPool target) {
        new LinkedHashMap<>();
        drawParams = new SizeF();
        this.sizeTable = sizeTable;
        this.target = target;
    }

    public RenderTargetPool target;

    public final int[] computeSize(int debugTag) {
        GlUtil.getMaxTextureSize();
        // Only tag 0 measures; tag 2 yields a fixed 1x1 size and every other tag throws.
        if (debugTag == 0) {
            float w = width;
            float h = height;
            SizeTables table = sizeTable;
            int[] size = new int[2];
            if (!GeometryUtil.approximatelyEqual(w, 0.0F) && !GeometryUtil.approximatelyEqual(h, 0.0F)) {
                int area = (int) (Math.round(w * h) * 1.0F);
                // Pick the nearest table area not below the requested one, clamped to the table.
                int index = Arrays.binarySearch(table.sizes, area);
                if (index < 0) {
                    // Example with the small table and a 400x300 layer: area 120000 is missing,
                    // binarySearch returns -4, the insertion point is 3, and the target area
                    // becomes 160000.
                    index = -index - 1;
                    if (index == 0) {
                        index = 0;
                    } else {
                        int[] sizes = table.sizes;
                        if (index == sizes.length) {
                            // An area above the largest entry takes the largest one.
                            index = sizes.length - 1;
                        }
                    }
                }
                int targetArea = table.sizes[index];
                float aspect = w / h;
                Size2 result = GeometryUtils.sizeForArea(targetArea, aspect);
                int maxSize = GlUtil.getMaxTextureSize();
                int resultWidth = result.width;
                int resultHeight = result.height;
                // Only the longer side is checked against the limit, and the other is rescaled
                // from the aspect; for example, a 5000x2500 result with limit 4096 becomes
                // 4096x2048.
                if (resultWidth >= resultHeight) {
                    if (resultWidth > maxSize) {
                        result.width = maxSize;
                        result.height = Math.round(maxSize / aspect);
                    }
                } else if (resultHeight > maxSize) {
                    result.height = maxSize;
                    result.width = Math.round(maxSize * aspect);
                }
                // Rounding can yield zero for very thin layers, so each side is kept at least 1.
                size[0] = Math.max(1, result.width);
                size[1] = Math.max(1, result.height);
            } else {
                // A width or height near zero gives a 1x1 buffer rather than an empty one.
                size[1] = 1;
                size[0] = 1;
            }
            return size;
        } else if (debugTag == 1) {
            throw new RuntimeException("???");
        } else if (debugTag == 2) {
            return new int[]{1, 1};
        } else {
            throw new RuntimeException("??? " + debugTag);
        }
    }

    // Implemented by subclasses.
    public void bindTarget(RenderTargetPool target, ColorFrameBuffer buffer) {
        throw null;
    }

    // Implemented by subclasses.
    public int currentVersion() {
        throw null;
    }

    public final int[] measureSize() {
        currentVersion();
        return computeSize(0);
    }

    public final void render(FrameBufferHandle out, SizeF src) {
        long start = System.currentTimeMillis();
        int prevVersion = ((RenderTargetPoolImpl) target).getActiveCount();
        int localDataChanged = currentVersion();
        RenderTargetPool pool = target;
        int[] wxh = measureSize();
        {
            int cacheRequestWidth = wxh[0];
            int cacheRequestHeight = wxh[1];
            ColorFrameBuffer output = ((RenderTargetPoolImpl) pool).obtain(cacheRequestWidth, cacheRequestHeight, "checkAndInitRenderCache");
            bindTarget(target, output);
            // The finally block returns the buffer to the pool even if drawing throws, so a failed
            // draw does not leave it checked out.
            try {
                Texture2D input = output.getColorAttachment();
                {
                    drawFrame(out, input, input.size.width, input.size.height, src.x, src.y, src.width, src.height, src.rotation, src.centerX(), src.centerY());
                }
            } finally {
                ((RenderTargetPoolImpl) target).release(output);
            }
        }
        // Every render target obtained above must have been returned to the pool.
        if (prevVersion != ((RenderTargetPoolImpl) target).getActiveCount()) {
            throw new RuntimeException("???" + target);
        }
    }

    public final void drawFrame(FrameBufferHandle out, Texture2D input, float srcWidth, float srcHeight, float x, float y, float sx, float sy, float angle, float cx, float cy) {
        renderer.reset();
        renderer.resetFlags();
        renderer.mirrorX = false;
        renderer.mirrorY = false;
        // With no output handle, the viewport falls back to the layer's own size, rounded.
        int w = out == null ? Math.round(width) : out.getWidth();
        int h = out == null ? Math.round(height) : out.getHeight();
        {
            renderer.setLayout(x, y, sx, sy, angle, cx, cy);
            // The region spans the whole srcWidth x srcHeight area from the origin, with its pivot
            // at the center; render passes the full texture size.
            renderer.setTextureRegion(input.size.width, input.size.height, 0, 0, srcWidth, srcHeight, 0, srcWidth / 2 + 0, srcHeight / 2 + 0);
            renderer.opacity = 1;
            renderer.blend = false;
            renderer.setViewport(0, 0, w, h);
            renderer.setInputTexture(input);
            renderer.draw(out);
            // Unbinds the shader program so later GL code starts with no program active.
            GLES20.glUseProgram(0);
        }
    }

    public final void setHeight(float h) {
        if (Float.isNaN(h)) {
            throw new RuntimeException("??? NaN");
        }
        // Changes under 1e-6 are ignored, so repeated sets with nearly equal values keep the old
        // value.
        if (Math.abs(this.height - h) < 1e-06F) return;
        this.height = h;
    }

    public final void setWidth(float w) {
        if (Float.isNaN(w)) {
            throw new RuntimeException("??? NaN");
        }
        if (Math.abs(this.width - w) < 1e-06F) return;
        this.width = w;
    }

    public final SizeF drawParams;

    @Override
    public final String toString() {
        return "Layer{" +
            "TAG='" + TAG + '\'' +
            ", debugName='" + null + '\'' +
            ", x=" + 0f +
            ", y=" + 0f +
            ", w=" + width +
            ", h=" + height +
            ", r=" + 0f +
            '}';
    }
}
