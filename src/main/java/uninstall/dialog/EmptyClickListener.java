/*
 * A shared click listener that does nothing; ClearCacheDialog sets it on its root view.
 */
package uninstall.dialog;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public void onClick(View v) {
        int value = ClearCacheDialog.DEFAULT;
    }
}
