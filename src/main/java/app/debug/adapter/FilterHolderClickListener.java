package app.debug.adapter;

import android.view.View;

public class FilterHolderClickListener implements View.OnClickListener {
    public final VersionFilterAdapter.VersionFilterHolder holder;

    public FilterHolderClickListener(VersionFilterAdapter.VersionFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Passes a tap on the row to the checkbox. performClick toggles the checkbox and
        // invokes its attached listeners.
        holder.checkBox.performClick();
    }
}
