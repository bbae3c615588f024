/*
 * Immutable holder of seven views, passed to the constructor in a fixed positional order. The root
 * argument is accepted and then dropped.
 */
package layoutbinding;

import android.view.View;

/**
 * Views of dialog_setting_pop_watermark_font_size as SettingBottomSeekbarLayout looks them up; the
 * root is not kept.
 */
public final class SeekbarLayoutBinding {
    public final View closeButton;
    public final View container;
    public final View seekBar;
    public final View panelLayout;
    public final View applyView;
    public final View titleText;
    public final View progressText;

    /**
     * Every parameter has the same View type, so two swapped arguments still compile; the order
     * has to match what the caller looks up.
     */
    public SeekbarLayoutBinding(View root, View closeButton, View container, View seekBar, View panelLayout, View applyView, View titleText, View progressText) {
        this.closeButton = closeButton;
        this.container = container;
        this.seekBar = seekBar;
        this.panelLayout = panelLayout;
        this.applyView = applyView;
        this.titleText = titleText;
        this.progressText = progressText;
    }
}
