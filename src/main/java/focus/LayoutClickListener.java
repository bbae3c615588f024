/*
 * Calls resetPanel on the given layout for every click on the view it is attached to.
 */
package focus;

import android.view.View;

import com.prilaren.zendavo.function.promode.afb.AFBLayout;

public final class LayoutClickListener implements View.OnClickListener {

    public final AFBLayout layout;

    public LayoutClickListener(AFBLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.resetPanel();
    }
}
