/*
 * Classifies a bitmap with a model created on first use and enhances it with a parameter set
 * chosen by the class id. The enhancer and its model are each created once, under a lock on the
 * class. isSupported reports whether the current experiment group may use the feature.
 */
package lowlight;

import android.graphics.Bitmap;

import com.example.lowlightenhance.ml.LLClassifyModel;

import app.billing.ExperimentGroup;
import enhance.BitmapEnhancer;
import tuning.LowLightParams;

/**
 * 低光照增强器：整合分类模型和画质增强
 */
public final class LowLightEnhancer {
    /**
     * Volatile so that the double-checked creation in enhance publishes a fully built instance to
     * other threads.
     */
    public static volatile LowLightEnhancer instance;

    /**
     * Created on the first enhance call under the same class lock, separately from the instance.
     */
    public volatile LLClassifyModel model;

    public static boolean isSupported() {
        // True when either the test-group check or the enabled-range check passes.
        return ExperimentGroup.getInstance().isInTestGroup()
                || ExperimentGroup.getInstance().isInEnabledRange();
    }

    /**
     * 根据分类模型的结果选择增强参数，未知类别时参数为 null
     *
     * @param bitmap 图像
     */
    public static Bitmap enhance(Bitmap bitmap, boolean isFrontCamera) {
        if (instance == null) {
            synchronized (LowLightEnhancer.class) {
                if (instance == null) {
                    instance = new LowLightEnhancer();
                }
            }
        }
        if (instance.model == null) {
            synchronized (LowLightEnhancer.class) {
                if (instance.model == null) {
                    instance.model = new LLClassifyModel();
                }
            }
        }
        // Classification runs on every call; only ids 0 to 4 have parameter sets.
        int classId = instance.model.classify(bitmap);

        LowLightParams params;
        LowLightParams.Builder builder = new LowLightParams.Builder();
        // Each case fills a fresh builder, and fields a case does not set keep the builder's
        // defaults; for example, id 4 sets only mode 0 and strength 0.4.
        switch (classId){
            case 0:
                builder.mode = 2;
                builder.strength = 0.7f;
                builder.exposure = -0.2f;
                builder.highlights = 0.2f;
                params = builder.build();
                break;
            case 1:
                builder.mode = 2;
                builder.strength = 1.f;
                builder.shadows = 0.6f;
                builder.highlights = 0.1f;
                params = builder.build();
                break;
            case 2:
                builder.mode = 0;
                builder.strength = 0.5f;
                builder.shadows = 0.2f;
                params = builder.build();
                break;
            case 3:
                builder.mode = 0;
                builder.strength = 0.7f;
                builder.shadows = 0.3f;
                builder.highlights = 0.1f;
                params = builder.build();
                break;
            case 4:
                builder.mode = 0;
                builder.strength = 0.4f;
                params = builder.build();
                break;
            default:
                params = null;
                break;
        }
        // For unrecognised ids, null params are passed to BitmapEnhancer.apply.
        return BitmapEnhancer.apply(bitmap, isFrontCamera, params);
    }
}
