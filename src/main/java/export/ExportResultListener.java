/*
 * Receives an export result: unless the page is already closed, it stores the bitmap on the
 * activity, then branches on the code and calls finishExport on the exporter that reported. Code 1
 * also shows the bitmap and starts a second export built from the activity's render state. Code 2
 * only stores the bitmap, and any other code throws before finishExport is reached.
 */
package export;

import android.content.Context;
import android.graphics.Bitmap;

import com.applovin.exoplayer2.a.l0_2;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.edit.export.Exporter;

import app.crop.CropState;
import geom.SizeF;
import gl.GlContextManager;
import app.render.RenderState;
import transform.TransformMatrix;
import app.crop.TransformUtils;
import app.analytics.ToastUtil;

public final class ExportResultListener implements Exporter.ExportListener {

    public final ExportAndResultActivity activity;
    public final Exporter exporter;

    public ExportResultListener(ExportAndResultActivity activity, Exporter exporter) {
        this.activity = activity;
        this.exporter = exporter;
    }

    @Override
    public final void onResult(int code, Bitmap bitmap) {
        final ExportAndResultActivity activity = this.activity;
        final Exporter exporter = this.exporter;
        // A closed page is finished at once, and the bitmap is neither stored nor shown.
        if (activity.isPageClosed()) {
            activity.finish();
            return;
        }
        activity.resultBitmap = bitmap;
        switch (code) {
            case 1: {
                activity.binding.ivResult.setImageBitmap(bitmap);
                final RenderState original = activity.renderState;
                final RenderState temp = new RenderState(original);
                temp.bypassFilter = false;
                final CropState cropState = temp.cropState;
                cropState.scale = 1.0f;
                cropState.offsetX = 0.0f;
                cropState.offsetY = 0.0f;
                temp.pending = true;
                final TransformMatrix matrix = original.matrix;
                final GlContextManager glContext = GlContextManager.INSTANCE;
                final int width = glContext.previewSize.getWidth();
                final int height = glContext.previewSize.getHeight();
                final SizeF size = new SizeF();
                // The output size is the shared GL preview size passed through the original
                // state's matrix; the float result is truncated, so 1079.8 becomes 1079.
                TransformUtils.calcOutputSize(size, width, height, matrix, true);
                final int[] dim = {(int) size.width, (int) size.height};
                final RenderConfig cfg = new RenderConfig(temp, dim[0], dim[1]);
                final Exporter e = new Exporter(cfg);
                // The new exporter is started before finishExport is called on the exporter that
                // delivered this result.
                e.startExport(new l0_2(activity, e, 2));
                break;
            }
            case 2: {
                final Context c = ToastUtil.appContext;
                break;
            }
            default:
                throw new RuntimeException("should not reach here.");
        }
        exporter.finishExport();
    }
}
