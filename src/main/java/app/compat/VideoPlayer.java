/*
 * Declares the playback controls a video player offers: a source or path, an output Surface,
 * position, seeking with an exact flag, start and pause.
 */
package app.compat;

import app.task.InputContentCallback;

import android.view.Surface;

public interface VideoPlayer {

    void setSource(InputContentCallback source);

    void setPath(String videoPath);

    void setSurface(Surface surface);

    long getPosition();

    boolean isPlaying();

    void seek(long timeUs, boolean exact);

    void start();

    void pause();

}
