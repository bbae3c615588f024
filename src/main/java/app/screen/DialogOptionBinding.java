/*
 * Stores four View references for OptionDialog's layout. Because they are typed as plain View,
 * only View methods are reachable without a cast.
 */
package app.screen;

import android.view.View;

/**
 * The views of the restore-settings option dialog that OptionDialog wires.
 */
public final class DialogOptionBinding {
    public final View rootLayout;
    public final View panelLayout;
    public final View firstCard;
    public final View secondCard;

    public DialogOptionBinding(View rootLayout, View panelLayout, View firstCard, View secondCard) {
        this.rootLayout = rootLayout;
        this.panelLayout = panelLayout;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }
}
