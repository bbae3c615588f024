package aeboptions;

import java.util.Arrays;
import java.util.List;

/**
 * The exposure-bracketing choices: how many images are taken and how many stops apart they are.
 */
public final class AebOptions {
    public final List<Integer> counts = Arrays.asList(3, 5, 7);
    public final List<String> steps = Arrays.asList("0.3", "0.7", "1", "2");

    public static final class Holder {
        public static final AebOptions INSTANCE = new AebOptions();
    }
}
