package app.lowlight;

import android.content.Context;

import app.dialog.TipDialog;

/** The one-time guide shown when low light is first turned on. */
public class LowLightGuideDialog extends TipDialog {
    public LowLightGuideDialog(Context context) {
        super(context);
        titleText = context.getString(com.risingcabbage.hd.camera.R.string.more_lowlight);
        messageText = context.getString(com.risingcabbage.hd.camera.R.string.lowlight_guide_message);
        buttonText = context.getString(com.risingcabbage.hd.camera.R.string.lowlight_guide_button);
    }
}
