/*
 * Copies and closes streams: copyStream copies in 1024-byte chunks and returns the byte count, so
 * a 2500-byte input read fully gives chunks of 1024, 1024 and 452 and returns 2500; closeQuietly
 * closes a non-null Closeable and ignores an IOException.
 */
package app.util;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 已过时
 * */
@Deprecated
public final class IoUtils {
  @ResultIgnorabilityUnspecified
  @Deprecated
  public static long copyStream(InputStream is, OutputStream os, boolean closeStreams)
          throws IOException {
    byte[] buf = new byte[1024];
    long total = 0;

    try {
      for (int length; (length = is.read(buf, 0, buf.length)) != -1;) {
        total += length;
        os.write(buf, 0, length);
      }

      return total;
    } finally {
      // The finally closes both streams when asked, also when the copy throws.
      if (closeStreams) {
        closeQuietly(is);
        closeQuietly(os);
      }
    }
  }

  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException ignore) {
    }
  }
}
