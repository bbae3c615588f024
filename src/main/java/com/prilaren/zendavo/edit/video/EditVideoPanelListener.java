/*
 * Trim listener for the bottom panel that only keeps a final reference to its activity.
 */
package com.prilaren.zendavo.edit.video;

public final class EditVideoPanelListener implements EditVideoBottomPanel.TrimListener {
  public final EditVideoActivity activity;

  public EditVideoPanelListener(EditVideoActivity activity) {
    this.activity = activity;
  }
}
