/*
 * Carries the feedback dialog, the chosen "Others" entry and its list position, so
 * UninstallInputDialog.submit can write the typed text back.
 */
package uninstall.dialog;

import com.prilaren.uninstall.bean.ChoiceBean;

public final class ChoiceInputCallback implements UninstallInputDialog.InputCallback {
    public final ChoiceBean choice;
    public final int position;
    public final UninstallFeedbackDialog owner;

    public ChoiceInputCallback(UninstallFeedbackDialog owner, ChoiceBean choice, int position) {
        this.owner = owner;
        this.choice = choice;
        this.position = position;
    }
}
