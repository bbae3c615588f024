package app.camera.support;

import X1.q_2;

/**
 * One process-wide q_2 instance, created when this class is first loaded.
 */
public class SharedInstanceHolder {
    public static final q_2 sharedInstance = new q_2();
}
