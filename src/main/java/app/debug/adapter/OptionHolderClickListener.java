/*
 * Forwards a tap on a version's label to the row's select view; callOnClick runs its listener
 * directly, without a click sound.
 */
package app.debug.adapter;

import android.view.View;

public class OptionHolderClickListener implements View.OnClickListener {
    public final VersionOptionAdapter.VersionOptionHolder holder;

    public OptionHolderClickListener(VersionOptionAdapter.VersionOptionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.selectView.callOnClick();
    }
}
