// Stands in for the guide overlay's step callback (see app.guide.GuideStep): nothing in the build
// reaches it, as app.task.UiTaskRunnable case 3, which builds it, is started by no caller with that
// kind. Run after the highlight, it marks the step finished.
package app.task;

import app.guide.GuideStep;

public final class StepRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public StepRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((GuideStep) target).finished = true;
    }
}
