// Stands in for Google DataTransport's work initializer (the library is not served here):
// transport.TransportRuntime hands it to app.task.UiTaskRunnable's default case, which posts a
// start task to its handler.
package app.player;

import android.os.Handler;

public final class PlayerController {
    public Handler handler;
}
