// Stands in for an edit panel with its own GL frame renderer, whose classes are not in the tree.
// Nothing in the build reaches it: nothing builds an EditPanel, and its only readers,
// app.billing2.UiTask case 4 and app.edit.EditTask case 3, are started by no caller with those
// kinds. It keeps the members they use.
package com.prilaren.zendavo.edit;

public final class EditPanel {
    public FrameRenderer renderer;
    public Object frame;

    /** Draws one frame between beginFrame and endFrame. */
    public interface FrameRenderer {
        void beginFrame();

        void drawFrame(Object frame);

        void endFrame();
    }
}
