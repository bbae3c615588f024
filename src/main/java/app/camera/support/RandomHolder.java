/*
 * One java.util.Random shared across callers, created when the class loads.
 */
package app.camera.support;

import java.util.Random;

public class RandomHolder {
    public static final Random random = new Random();
}
