package app.guide;

import android.content.Context;

/**
 * The second guide; same paging as StepDialog, driven by AgreementClickHandler kind 1.
 */
public class StepDialogAlt extends StepDialog {
    public StepDialogAlt(Context context) {
        super(context);
    }
}
