/*
 * Adds no members; subclasses still implement every abstract callback of TouchGestureDetector.
 */
package gesture;

public abstract class SimpleGestureDetector extends TouchGestureDetector {
}
