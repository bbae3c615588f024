/*
 * Holds an editor's camera config, frame size, refresh timer and result listener, without
 * behaviour.
 */
package app.session2;

import app.camera.engine.CameraConfig;
import app.task.UiResultConsumer;

import java.util.Timer;

public final class EditorSession {
    public CameraConfig player;
    public int frameWidth;
    public int frameHeight;
    public Timer refreshTimer;
    public UiResultConsumer listener;
}
