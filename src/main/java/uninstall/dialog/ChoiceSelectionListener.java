package uninstall.dialog;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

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
            FragmentManager fragmentManager = owner.activity.o();
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            transaction.g(0, dialog, "UninstallInputDialog", 1);
            if (!transaction.h) {
                throw new IllegalStateException(
                        "This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.g = true;
            transaction.i = null;
            transaction.d();
        } else {
            // Unlike the input path, there is no contains check here, so selecting the same choice
            // again adds it again.
            owner.selectedChoices.add(choice);
            UninstallFeedbackDialog.updateSubmitState(owner);
        }
    }
}
