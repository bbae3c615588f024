/*
 * Click listener for SeekBarDialog's reset button. Its handler only reads
 * SeekBarDialog.DEFAULT_VALUE.
 */
package uninstall.dialog;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = SeekBarDialog.DEFAULT_VALUE;
    }
}
