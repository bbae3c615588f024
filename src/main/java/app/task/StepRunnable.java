// Stands in for the guide overlay's step callback (see app.guide.GuideStep); it does nothing.
package app.task;

public final class StepRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public StepRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
