// Stands in for a step of a new-user guide overlay, whose classes are not in the tree. Nothing in
// the build reaches it: nothing builds a GuideStep, and app.task.UiTaskRunnable case 3, its only
// reader, is started by no caller with that kind. It keeps the members that case reads.
package app.guide;

import android.graphics.Rect;
import android.view.View;

public final class GuideStep {
    public Target target;
    public Page page;
    public GuideView guideView;
    /** Set when the step's highlight has run its callback (app.task.StepRunnable). */
    public boolean finished;

    public boolean isFinished() {
        return finished;
    }

    public static final class Target {
        public View anchorView;
    }

    public static final class Page {
        public View rootView;
    }

    /** The overlay that highlights rect and then runs callback. */
    public interface GuideView {
        void highlight(Rect rect, Runnable callback);
    }
}
