/*
 * Queues a texture load on a TextureLoader's GL handler for the given callback.
 */
package edit.adjust;

import android.os.Message;

import app.task.InputContentCallback;

public final class PostLoadRunnable implements Runnable {
    public final TextureLoader loader;
    public final InputContentCallback request;

    public PostLoadRunnable(TextureLoader loader, InputContentCallback request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public final void run() {
        InputContentCallback request = this.request;
        TextureLoader loader = this.loader;

        System.currentTimeMillis();
        // Queued loads are dropped first, so only the newest request stays pending. The value 0xEA
        // must equal TextureLoader's load message code, or the handler ignores the message.
        loader.glHandler.removeMessages(0xEA);

        Message message = loader.glHandler.obtainMessage(0xEA);
        TextureLoader.LoadRequest loadRequest = new TextureLoader.LoadRequest();
        loadRequest.request = request;
        message.obj = loadRequest;

        loader.glHandler.sendMessage(message);
    }
}
