package component;

import transport.EncodedEvent;

/** Holds the component whose delegate handles encoded events. */
public final class ComponentHolder {
    public Delegate delegate;

    public interface Delegate {
        Object handle(EncodedEvent event);
    }
}
