/*
 * Bottom-panel trim listener that declares no methods and holds only the editing activity passed
 * in.
 */
package com.prilaren.zendavo.edit.video;

public final class EditVideoTrimListener implements EditVideoBottomPanel.TrimListener {

    public final EditVideoActivity activity;

    public EditVideoTrimListener(EditVideoActivity activity) {
        this.activity = activity;
    }

}
