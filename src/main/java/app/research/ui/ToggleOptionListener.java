/*
 * Flips the selected state of a multi-choice option and tells the survey host. The Option flag and
 * the icon are updated together, and the host then receives the listener's position.
 */
package app.research.ui;

import android.view.View;

import app.survey.MultiOptionListener;

import com.prilaren.userresearch.UserResearchActivity.SurveyCallback;
import com.prilaren.userresearch.data.model.Option;

// Toggles the multi-choice state and notifies the survey host.
public final class ToggleOptionListener implements View.OnClickListener {
    public final OptionView option;
    public ToggleOptionListener(OptionView option) { this.option = option; }
    @Override public void onClick(View v) {
        OptionView opt = this.option;
        Option data = opt.option;
        if (data != null) {
            boolean newSel = data.isSelected;
            // XOR with true inverts the flag, e.g. false becomes true and the icon switches to its
            // selected resource.
            newSel ^= true;
            opt.option.isSelected = newSel;
            opt.setIvMultiChoice(opt.option.isSelected);
        }
        // The host is notified even when the view holds no Option, so a position can be reported
        // with no state change.
        MultiOptionListener listener = opt.listener;
        if (listener != null) {
            SurveyCallback host = listener.holder.adapter.imageClickListener;
            if (host != null) {
                host.onOptionSelected(listener.position);
            }
        }
    }
}
