/*
 * EventSubscriber whose handle never returns normally: every call ends in a NullPointerException.
 */
package app.analytics2;

import events.EventSubscriber;
import events.PublishedEvent;

public final class NullEventSink implements EventSubscriber {
    public static final NullEventSink INSTANCE = new NullEventSink();

    @Override
    public final void handle(PublishedEvent event) {
        event.getClass();

        throw null;
    }
}
