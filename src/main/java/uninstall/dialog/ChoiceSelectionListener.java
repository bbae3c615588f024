package uninstall.dialog;


import com.prilaren.uninstall.bean.ChoiceBean;

import app.adapter.ChoiceAdapter;

/**
 * Routes adapter selections. "Others" opens a text input dialog; any other choice goes straight
 * into the selected list.
 */
public final class ChoiceSelectionListener implements ChoiceAdapter.ChoiceListener {
    public final UninstallFeedbackDialog owner;

    public ChoiceSelectionListener(UninstallFeedbackDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChoiceSelected(int position, ChoiceBean choice) {
        if ("Others".equals(choice.name)) {
            UninstallInputDialog dialog = new UninstallInputDialog(owner.activity, choice.content);
            dialog.callback = new ChoiceInputCallback(owner, choice, position);
            // Add the input dialog and put the transaction on the back stack
            owner.activity.getSupportFragmentManager().beginTransaction().add(dialog, "UninstallInputDialog").addToBackStack(null).commit();
        } else {
            // Unlike the input path, there is no contains check here, so selecting the same choice
            // again adds it again.
            owner.selectedChoices.add(choice);
            UninstallFeedbackDialog.updateSubmitState(owner);
        }
    }

    /** An unticked choice leaves the selected list; with none left, Submit goes inactive. */
    @Override
    public void onChoiceUnselected(int position, ChoiceBean choice) {
        owner.selectedChoices.remove(choice);
        UninstallFeedbackDialog.updateSubmitState(owner);
    }
}
