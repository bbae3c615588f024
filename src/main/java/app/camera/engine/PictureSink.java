package app.camera.engine;

import java.util.List;

/**
 * Receives what a capture delivers: one JPEG, or the frames of a burst, then the end of the capture.
 */
public interface PictureSink {
    void onPictureTaken(byte[] data);

    void onBurstPicturesTaken(List<byte[]> images);

    void onCompleted();
}
