/*
 * Registered by EditChoiceDialogFragment as the cancel listener of its Dialog. When called, it
 * reads the entry being edited.
 */
package uninstall.dialog;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final EditChoiceDialogFragment dialog;

    public DialogCancelListener(EditChoiceDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ChoiceEntry choiceEntry = dialog.editingItem;
    }
}
