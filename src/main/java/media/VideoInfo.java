package media;

import frame.FrameModel;

/** Path, frame size, frame count and duration of a series of frames. */
public abstract class VideoInfo implements FrameModel {
    public String path;
    public int width;
    public int height;

    public abstract int getFrameCount();

    public abstract long getDurationUs();
}
