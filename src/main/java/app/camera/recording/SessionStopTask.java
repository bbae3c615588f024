/*
 * Stops the session without saving, and does nothing when the session's camera is already null.
 */
package app.camera.recording;

public class SessionStopTask implements Runnable {
    public final RecordingSession session;

    public SessionStopTask(RecordingSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.camera != null) {
            RecordingSession.stopSession(session, false);
        }
    }
}
