/*
 * Adapts a ResultCallback so any Boolean result runs the wrapped ActionRunnable; a non-Boolean
 * result throws ClassCastException first.
 */
package app.task;

import camera.gesture.ResultCallback;

public final class RunnableConsumer implements ResultCallback {

    public final ActionRunnable task;

    public RunnableConsumer(ActionRunnable task) {
        this.task = task;
    }


    @Override
    public final void onResult(Object p) {
        Boolean bool = (Boolean) p;
        task.run();
        return;
    }


}
