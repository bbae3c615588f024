/*
 * Resets all pro-mode menus when the callback reports true; false changes nothing, and a null
 * result throws NullPointerException when unboxed.
 */
package zendavo.promode;

import com.prilaren.zendavo.function.promode.ProModeLayout;

import camera.gesture.ResultCallback;

public final class ProModeToggleListener implements ResultCallback {

    public final ProModeLayout layout;

    public ProModeToggleListener(ProModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onResult(Object result) {
        Boolean show = (Boolean) result;
        int pos = ProModeLayout.DEFAULT_VALUE;
        if (show) {
            layout.resetAllMenus();
        }
    }
}
