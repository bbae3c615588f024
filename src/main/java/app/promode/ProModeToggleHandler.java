/*
 * Hides every pro-mode panel when the result is true; false does nothing, and a non-Boolean result
 * throws on the cast.
 */
package app.promode;

import com.prilaren.zendavo.function.promode.ProModeLayout;

import camera.gesture.ResultCallback;

public final class ProModeToggleHandler implements ResultCallback {

    public final ProModeLayout layout;

    public ProModeToggleHandler(ProModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(Object obj) {
        if ((Boolean) obj) {
            layout.hideAllPanels();
        }
    }
}
