// Stands in for a step of a new-user guide overlay, whose classes are not in the tree (nothing
// builds one): the members app.task.UiTaskRunnable case 3 reads.
package app.guide;

import android.graphics.Rect;
import android.view.View;

public final class GuideStep {
    public Target target;
    public Page page;
    public GuideView guideView;

    public boolean isFinished() {
        return true;
    }

    public static final class Target {
        public View anchorView;
    }

    public static final class Page {
        public View rootView;
    }

    public static final class GuideView {
        public void highlight(Rect rect, Runnable callback) {
        }
    }
}
