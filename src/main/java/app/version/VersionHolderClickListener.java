/*
 * Makes a tap on a version's label act like a tap on its marker, by calling the marker's
 * OnClickListener directly through callOnClick.
 */
package app.version;

import android.view.View;

public final class VersionHolderClickListener implements View.OnClickListener {
    
    public final VersionOptionAdapter.VersionOptionHolder holder;
    
    public VersionHolderClickListener(VersionOptionAdapter.VersionOptionHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        holder.selectView.callOnClick();
    }
}
