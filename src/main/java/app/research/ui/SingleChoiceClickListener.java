/*
 * Makes a single-choice option the only selected one in its group and tells the survey host. The
 * tapped view is selected first, then every sibling whose Option is a different object is
 * deselected, and then the host receives the listener's position.
 */
package app.research.ui;

import android.view.View;

import app.survey.SingleOptionListener;
import app.survey.SurveyAdapter.SingleChoiceViewHolder;

import com.prilaren.userresearch.UserResearchActivity.SurveyCallback;
import com.prilaren.userresearch.data.model.Option;

import java.util.ArrayList;

// Selects this option, deselects its siblings and notifies the survey host.
public final class SingleChoiceClickListener implements View.OnClickListener {
    public final SingleOptionView optionView;
    public SingleChoiceClickListener(SingleOptionView optionView) { this.optionView = optionView; }
    @Override public void onClick(View v) {
        SingleOptionView view = optionView;
        // Selection is applied before the listener check, so it happens even when no listener is
        // set; it has no effect if the view holds no Option.
        view.setSingleOptionSelected(true);
        SingleOptionListener listener = view.listener;
        if (listener != null) {
            Option current = view.option;
            SingleChoiceViewHolder holder = listener.holder;
            ArrayList list = holder.optionViews;
            if (list != null) {
                for (int i = 0, n = list.size(); i < n; i++) {
                    SingleOptionView sibling = (SingleOptionView) list.get(i);
                    // Options are compared by identity, so only the same Option object is kept;
                    // siblings holding no Option are left unchanged by setSingleOptionSelected.
                    if (sibling.getOption() != current) {
                        sibling.setSingleOptionSelected(false);
                    }
                }
            }
            // The host gets the question's list position, not the index of the chosen option.
            SurveyCallback host = holder.adapter.imageClickListener;
            if (host != null) {
                host.onOptionSelected(listener.position);
            }
        }
    }
}
