/*
 * One class serves two unrelated callbacks, and each method casts owner and callback to its own
 * types. As a ProductQueryListener it expects a BillingManager and a SubsCheckCallback, and as a
 * FrameCallback it expects an ExportAndResultActivity and a ThumbnailExporter. A wrong pairing
 * fails with ClassCastException at the cast.
 */
package app.billing;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.billingclient.api.BillingResult;

import app.billing2.ProductInfo;
import app.billing2.ProductQueryListener;
import app.camera.crop.CropMatrixUtils;
import app.camera.crop.CropSettings;
import app.camera.engine.ExportCallbackHandler;
import app.camera.support.ToastUtil;
import app.geometry.Area;
import app.position.PositionedItem;
import app.render2.RenderArgs;
import edit.adjust.EditSession;
import edit.anim.CropState;

import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.edit.export.ThumbnailExporter;

import java.util.ArrayList;

public final class ResultCallback implements
        ProductQueryListener,
        ThumbnailExporter.FrameCallback {

    public final Object owner;
    public final Object callback;

    public ResultCallback(Object owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(BillingResult result, ArrayList list) {
        BillingManager manager = (BillingManager) owner;
        // Response code 0 means success. Products are stored only then, but the callback hears the
        // flag either way, so false means the query failed, not that nothing is owned.
        boolean success = result.getResponseCode() == 0;
        if (success) {
            for (Object element : list) {
                ProductInfo info = (ProductInfo) element;
                String productId = info.productId;
                String planId = info.planId;
                manager.preferenceStore.putString(productId, planId);
            }
        }
        BillingManager.SubsCheckCallback callback = (BillingManager.SubsCheckCallback) this.callback;
        // callback may be null, and the stored results still apply.
        if (callback != null) {
            callback.onChecked(success);
        }
    }

    @Override
    public void onFrame(int type, Bitmap bitmap) {
        ExportAndResultActivity activity = (ExportAndResultActivity) this.owner;
        ThumbnailExporter exporter = (ThumbnailExporter) this.callback;
        // If the activity is gone it is finished and the frame is not used.
        if (activity.isActivityGone()) {
            activity.finish();
            return;
        }
        activity.previewBitmap = bitmap;
        if (type == 1) {
            activity.binding.ivResult.setImageBitmap(bitmap);
            RenderArgs source = activity.project;
            // The copy resets zoom and pan to scale 1 and offset 0 and marks useOriginal, so the
            // next export works from the unadjusted original.
            RenderArgs frame = new RenderArgs(source);
            frame.filterPending = false;
            CropState crop = frame.cropArgs;
            crop.scale = 1.0f;
            crop.offsetX = 0.0f;
            crop.offsetY = 0.0f;
            frame.useOriginal = true;
            CropSettings transform = source.transform;
            EditSession session = EditSession.INSTANCE;
            // MediaMetadata's display getters are named the other way round (its getAspectRatio,
            // height over width by name, gives width over height): the width is getDisplayHeight.
            int width = session.pipeline.getDisplayHeight();
            int height = session.pipeline.getDisplayWidth();
            int[] size = new int[2];
            Area area = new Area();
            // fitCropRect fills area from the display size and the project's transform, and its
            // width and height, cut to whole numbers (1079.6 becomes 1079), set the new item's
            // size.
            CropMatrixUtils.fitCropRect(area, width, height, transform, true);
            size[0] = (int) area.width;
            size[1] = (int) area.height;
            PositionedItem item = new PositionedItem(frame, size[0], size[1]);
            ThumbnailExporter exporter2 = new ThumbnailExporter(item);
            // The second exporter starts with its own handler before the current one is stopped.
            exporter2.start(new ExportCallbackHandler(activity, exporter2));
            exporter.stop();
            return;
        }
        if (type == 2) {
            Context c = ToastUtil.appContext;
            exporter.stop();
            return;
        }
        // Any frame type other than 1 or 2 throws.
        throw new RuntimeException("should not reach here.");
    }
}
