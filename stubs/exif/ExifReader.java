// Stands in for the renamed EXIF reader of androidx.exifinterface: hands on to the served ExifInterface.
package exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileDescriptor;
import java.io.IOException;

public final class ExifReader extends ExifInterface {
    public ExifReader(FileDescriptor fd) throws IOException {
        super(fd);
    }

    public ExifReader(String path) throws IOException {
        super(path);
    }

    public int readOrientation(int defaultValue) {
        return getAttributeInt(TAG_ORIENTATION, defaultValue);
    }
}
