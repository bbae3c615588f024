// Stand-in for the TFLite Model Binding class LLClassifyModel (the 5-class low-light scene model):
// TFLite's native runtime and the .tflite asset are not available here, so no scene is recognised
// and classify answers -1, which LowLightEnhancer treats as an unknown class.
package com.example.lowlightenhance.ml;

import android.graphics.Bitmap;

public final class LLClassifyModel {
    public int classify(Bitmap bitmap) {
        return -1;
    }
}
