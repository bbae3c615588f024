/*
 * Runs one of four jobs chosen by type. Its two untyped arguments must be supplied in the types
 * that job casts to, or a ClassCastException is thrown. Type 0 passes two strings to
 * FileUtils.writeFile, type 1 shows a feature holder's image and loads its tutorial with Glide,
 * and type 2 posts a ViewPairTask to the top view's message queue. Any other type releases a
 * preview processor's surface and GL context.
 */
package app.billing;

import android.view.View;

import com.bumptech.glide.Glide;
import com.prilaren.zendavo.bean.EditNewFeatureRes;
import com.makeramen.roundedimageview.RoundedImageView;

import app.filter.ui.EditNewFeatureAdapter;
import preview.PreviewProcessor;
import app.storage.FileUtils;
import app.widget.ViewPairTask;

import java.util.concurrent.CountDownLatch;

public final class RunnableTask implements Runnable {
    public final int type;
    public final Object first, second;

    public RunnableTask(final Object first, final Object second, final int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public final void run() {
        switch (type) {
            case 0: {
                FileUtils.writeFile((String) first, (String) second);
                break;
            }
            case 1: {
                EditNewFeatureAdapter.FeatureViewHolder holder = (EditNewFeatureAdapter.FeatureViewHolder) first;
                EditNewFeatureRes res = (EditNewFeatureRes) second;
                ((RoundedImageView) holder.binding.image).setVisibility(View.VISIBLE);
                Glide
                        .with((RoundedImageView) holder.binding.image)
                        .load(EditNewFeatureAdapter.getTutorialPath(res))
                        .into((RoundedImageView) holder.binding.image);
                break;
            }
            case 2: {
                View topLayout = (View) first;
                View targetView = (View) second;
                // Posting defers the ViewPairTask until the top view's queue runs it, instead of
                // running it on the current thread.
                topLayout.post(new ViewPairTask(topLayout, targetView, 2));
                break;
            }
            default: {
                PreviewProcessor processor = (PreviewProcessor) first;
                CountDownLatch latch = (CountDownLatch) second;
                try {
                    // The surface is released and cleared first; the GL context steps run only
                    // when glContext exists.
                    processor.surface.release();
                    processor.surface = null;
                    if (processor.glContext != null) {
                        // The context is let go before its surface and the context itself are
                        // released.
                        processor.glContext.makeNothingCurrent();
                        processor.glContext.releaseSurface(processor.eglSurface);
                        processor.glContext.release();
                    }
                } finally {
                    // Counting down in finally releases whoever waits on the latch, even if a
                    // release step throws.
                    latch.countDown();
                }
            }
        }
    }
}
