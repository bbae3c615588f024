package app.debug.view;

import debugui.FloatViewManager;

/** Shows a broadcast text in the floating view; posted to the view's thread. */
public final class FloatTextUpdateTask implements Runnable {
    public final FloatViewManager manager;
    public final String text;

    public FloatTextUpdateTask(FloatViewManager manager, String text) {
        this.manager = manager;
        this.text = text;
    }

    @Override
    public void run() {
        if (manager.textView != null) {
            manager.textView.setText(text);
        }
    }
}
