package render2;

/**
 * Holds components; a component belongs to at most one owner at a time.
 */
public interface ComponentOwner {
}
