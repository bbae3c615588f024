package util;

/**
 * Takes one value; the banner loaders hand it the load time in milliseconds.
 */
public interface TimeConsumer {
    void accept(Object o);
}
