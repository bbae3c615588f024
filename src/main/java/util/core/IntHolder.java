/*
 * One process-wide static int, which is 0 until something assigns it.
 */
package util.core;

public final class IntHolder {
    public static int value;
}
