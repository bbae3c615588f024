package tasks;

import app.preview.PreviewController;

/**
 * Merged listener tasks, picked by kind: 2 removes and 3 adds a PreviewController listener, on
 * the controller's scheduler.
 */
public final class ListenerTask implements Runnable {
    public final Object target;
    public final Object listener;
    public final int kind;

    public ListenerTask(Object target, Object listener, int kind) {
        this.target = target;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((PreviewController) target).listeners.remove((PreviewController.Listener) listener);
                break;
            case 3:
                ((PreviewController) target).listeners.add((PreviewController.Listener) listener);
                break;
        }
    }
}
