package app.camera;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for the device's encoder: Robolectric's recorder writes nothing, this one writes the
 * opening ftyp box of an mp4 to the output when recording starts and to each next output file.
 * Use with @Config(shadows = Mp4RecorderShadow.class).
 */
@Implements(MediaRecorder.class)
public class Mp4RecorderShadow extends ShadowMediaRecorder {
    static final byte[] FTYP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    @Override
    @Implementation
    protected void start() {
        super.start();
        try {
            if (getOutputPath() != null) setNextOutputFile(new File(getOutputPath()));
            else setNextOutputFile(getOutputFileDescriptor());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void setNextOutputFile(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(FTYP);
        }
    }

    /** The descriptor stays the app's to close. */
    @Implementation
    protected void setNextOutputFile(FileDescriptor fd) throws IOException {
        new FileOutputStream(fd).write(FTYP);
    }
}
