// Stands in for an edit panel with its own GL frame renderer, whose classes are not in the tree
// (nothing builds one): the members app.billing2.UiTask case 4 uses.
package com.prilaren.zendavo.edit;

public final class EditPanel {
    public FrameRenderer renderer;
    public Object frame;

    public static final class FrameRenderer {
        public void beginFrame() {
        }

        public void drawFrame(Object frame) {
        }

        public void endFrame() {
        }
    }
}
