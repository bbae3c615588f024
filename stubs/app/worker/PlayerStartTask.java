// Stands in for Google DataTransport's "schedule active contexts" step (the library is not served
// here); nothing is scheduled.
package app.worker;

import app.player.PlayerController;

public final class PlayerStartTask implements Runnable {
    public final PlayerController controller;

    public PlayerStartTask(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
    }
}
