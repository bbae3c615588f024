package listener;

import java.util.ArrayList;

/**
 * Receives the messages loaded from the server (null with error set on failure).
 */
public interface MessageListener {
    void onLoaded(ArrayList list, boolean error);
}
