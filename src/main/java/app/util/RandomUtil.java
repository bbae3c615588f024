/*
 * Shares one Random created when the class loads, so all callers draw from a single sequence.
 */
package app.util;

import java.util.Random;

public class RandomUtil {
  static public final Random random = new Random();
}
