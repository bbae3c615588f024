package app.callback;

/** Runs once a share picker is closed. */
public interface ShareDoneCallback extends Runnable {
}
