package app.binding;

import android.view.View;

/**
 * The views of the Bluetooth reminder dialog that PromptDialog wires.
 */
public final class PromptDialogBinding {
    public View imageView;
    public View contentLayout;
    public View radiusLayout;
}
