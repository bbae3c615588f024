/*
 * Click handler that dismisses the OptionDialog it was built with; OptionDialog attaches it to its
 * root layout.
 */
package popup;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final OptionDialog dialog;

    public DismissClickListener(OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
