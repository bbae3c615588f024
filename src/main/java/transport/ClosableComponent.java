/*
 * Closing casts this to TransportComponent and closes the ClosableStore from its storeProvider;
 * any other subclass gets a ClassCastException.
 */
package transport;

import java.io.Closeable;
import java.io.IOException;

import storage.ClosableStore;

public abstract class ClosableComponent implements Closeable, AutoCloseable {
    @Override
    public final void close() throws IOException {
        ((ClosableStore) ((TransportComponent) this).storeProvider.get()).close();
    }
}
