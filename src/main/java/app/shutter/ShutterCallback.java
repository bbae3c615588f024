package app.shutter;

/** Told when the user confirms, e.g. after an ad that unlocks something has closed. */
public interface ShutterCallback {
    void onConfirm();
}
