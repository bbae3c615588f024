package app.promode;

import com.prilaren.zendavo.function.promode.ProModeLayout;

import app.callback.Callback2;

public final class ProModeToggleHandler implements Callback2 {

    public final ProModeLayout layout;

    public ProModeToggleHandler(ProModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCallback(Object obj) {
        // obj must be a Boolean; only true hides the panels, and false does nothing.
        if ((Boolean) obj) {
            layout.hideAllPanels();
        }
    }
}
