/*
 * Holds metadata for a video, audio file, static image or GIF, filled in by the deprecated
 * querying constructor. That constructor picks a reader for each MediaType: MediaExtractor plus
 * MediaMetadataRetriever for video, MediaMetadataRetriever with a MediaPlayer fallback for audio,
 * and BitmapUtil for images and GIFs. Results go into local variables and are copied to the fields
 * in a finally block, so a failure still leaves whatever was read before it, with the failure kept
 * in exception. isValid and the display-size getters read those fields afterwards, while equals
 * and hashCode depend only on filePath and fileFrom.
 */
package media.metadata;

import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.prilaren.zendavo.App;

import app.bitmap.BitmapUtil;
import app.util2.DeepEquals;

import java.util.Arrays;

import q4.o;
import uri.UriCheck;

/**
 * 视频、图像的元数据
 */
public final class MediaMetadata {
  /**
   * 该文件的类型。
   */
  public MediaType mediaType;
  /**
   * 可以是普通路径、assets 中的路径或 uri。
   */
  public String filePath;
  /**
   * 文件来源：1 表示 assets，0 表示普通文件或 uri。
   */
  public int fileFrom;

  /**
   * Stored frame size as read from the source, before rotation; aspect is width divided by height,
   * so it ignores rotation, unlike getAspect.
   */
  public int width;
  public int height;
  public float aspect;
  /**
   * 旋转角度。
   */
  public float rotDegree;
  /**
   * 起始时间
   */
  public long beginS;
  /**
   * 时长，单位是 微秒
   */
  public long durationS;
  /**
   * 每秒多少帧
   */
  public double frameRate;
  /**
   * 每帧的间隔，单位 微秒
   */
  public long frameIntervalUs;

  /**
   * 由 MediaMetadataRetriever 的 METADATA_KEY_HAS_AUDIO 是否为 "yes" 得出
   */
  public boolean hasVideo;
  /**
   * Filled only for video: the track format value, else the retriever value, else -1; other types
   * leave it at 0.
   */
  public long bitrate; // 比特率

  /**
   * Null after a successful query; otherwise the exception that stopped it, which makes isValid
   * return false.
   */
  @o
  public Exception exception;

  public MediaMetadata() {
  }

  /**
   * 如果出现在媒体上的{@link #exception}不是{@code null}，则不包含任何有效的元数据。
   */
  public final boolean isValid() {
    // Audio has no frame size, so only the exception decides; every other type also needs positive
    // width and height, e.g. a GIF whose size read as 0x0 is invalid.
    if (mediaType == MediaType.AUDIO) {
      return exception == null;
    }

    return exception == null && width > 0 && height > 0;
  }

  /**
   * Identity is the source alone: two objects with the same filePath and fileFrom are equal even
   * if their queried values differ, which matches hashCode.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || MediaMetadata.class != o.getClass()) {
      return false;
    }

    final MediaMetadata that = (MediaMetadata) o;
    return fileFrom == that.fileFrom && DeepEquals.deepEquals(filePath, that.filePath);
  }

  @Override
  public final int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects hash alike.
    return Arrays.hashCode(new Object[] { filePath, fileFrom });
  }

  @Override
  public final String toString() {
    return "MediaMetadata{" +
        "exception=" + exception +
        ", mediaType=" + mediaType +
        ", filePath='" + filePath + '\'' +
        ", fileFrom=" + fileFrom +
        ", w=" + width +
        ", h=" + height +
        ", aspect=" + aspect +
        ", rotDegree=" + rotDegree +
        ", beginS=" + beginS +
        ", durationS=" + durationS +
        ", frameRate=" + frameRate +
        ", frameIntervalUs=" + frameIntervalUs +
        '}';
  }

  /**
   * 拷贝构造函数
   */
  public MediaMetadata(MediaMetadata src) {
    // Copies every field, including hasVideo and bitrate, which toString leaves out; exception is
    // shared by reference.
    exception = src.exception;
    mediaType = src.mediaType;
    filePath = src.filePath;
    fileFrom = src.fileFrom;
    width = src.width;
    height = src.height;
    aspect = src.aspect;
    rotDegree = src.rotDegree;
    beginS = src.beginS;
    durationS = src.durationS;
    frameRate = src.frameRate;
    frameIntervalUs = src.frameIntervalUs;
    hasVideo = src.hasVideo;
    bitrate = src.bitrate;
  }

  /**
   * fileFrom 1 reads from the app assets and 0 from a path or content uri; any exception during
   * the query is caught and stored rather than thrown.
   */
  @Deprecated
  public MediaMetadata(MediaType mediaType, String filePath,
    String segmentFilePath,
    int fileFrom) {

    this.mediaType = mediaType;
    this.filePath = filePath;
    this.fileFrom = fileFrom;

    // Results are gathered in locals and published only in the finally block below, so the fields
    // are written once whether the query succeeds or fails partway.
    int queryWidth = 0, queryHeight = 0;
    float queryAspect = 0.0f;
    float queryRotDegree = 0.0f;
    long queryBeginS = 0L;
    long queryDurationS = 0L;
    double queryFrameRate = 0.0d;
    long queryFrameIntervalUs = 0L;
    boolean queryHasVideo = false;
    try {
      switch (mediaType) {
        case VIDEO: {
          if (fileFrom == 0 || fileFrom == 1) {
            MediaExtractor extractor = new MediaExtractor();
            try {
              // Assets are opened through openFd with a start offset and length because the asset
              // is a slice of a larger file; uris go through the content resolver, and any other
              // string is passed as a path.
              if (fileFrom == 1) {
                AssetFileDescriptor afd = App.appContext.getAssets().openFd(filePath);
                extractor.setDataSource(
                    afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
              } else {
                if(UriCheck.isUri(filePath)) {
                  final ParcelFileDescriptor pfd = App.appContext.getContentResolver().openFileDescriptor(
                    Uri.parse(filePath), "r");
                  if(pfd != null) {
                    extractor.setDataSource(pfd.getFileDescriptor());
                    pfd.close();
                  }
                } else {
                  extractor.setDataSource(filePath);
                }
              }

              // 寻找第一个视频轨道
              int videoTrackIndex = -1;
              // Takes the first track whose MIME type starts with video, so a file with several
              // video tracks reports only the first.
              for (int i = 0, n = extractor.getTrackCount(); i < n; i++) {
                String mine = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mine.startsWith("video")) {
                  videoTrackIndex = i;
                  break;
                }
              }

              if (videoTrackIndex < 0) {
                throw new Exception("No track found for video");
              }

              extractor.selectTrack(videoTrackIndex);
              final MediaFormat videoTrackFormat = extractor.getTrackFormat(videoTrackIndex);

              queryWidth = videoTrackFormat.getInteger(MediaFormat.KEY_WIDTH);
              queryHeight = videoTrackFormat.getInteger(MediaFormat.KEY_HEIGHT);
              // Raw ratio before rotation, e.g. 1920x1080 gives about 1.778.
              queryAspect = queryWidth * 1.0f / queryHeight;

              if (videoTrackFormat.containsKey(MediaFormat.KEY_ROTATION) && Build.VERSION.SDK_INT >= 23) {
                queryRotDegree = videoTrackFormat.getInteger(MediaFormat.KEY_ROTATION); // 仅在 API 23 及以上读取旋转角
              }

              queryDurationS = videoTrackFormat.getLong(MediaFormat.KEY_DURATION); // 微秒

              // A bitrate set here takes priority; the retriever value below is used only while
              // bitrate is still 0 or less.
              if (videoTrackFormat.containsKey("bitrate")) {
                bitrate = videoTrackFormat.getInteger("bitrate");
              }

              if (videoTrackFormat.containsKey("frame-rate")) {
                queryFrameRate = videoTrackFormat.getInteger("frame-rate");
              } else {
                // With no frame-rate entry the interval computed after the switch is 1000000 / 30,
                // truncated to 33333 us.
                queryFrameRate = 30d; // 帧率的默认值
              }

            } finally {
              // Release sits in finally so the extractor is freed even when no video track is
              // found.
              extractor.release();
            }

            // A second pass reads the has-audio flag and a container-level bitrate, opening the
            // source in the same three ways as above.
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
              if (fileFrom == 1) {
                AssetFileDescriptor afd = App.appContext.getAssets().openFd(filePath);
                retriever.setDataSource(
                  afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
              } else {
                if(UriCheck.isUri(filePath)) {
                  final ParcelFileDescriptor pfd = App.appContext.getContentResolver().openFileDescriptor(
                    Uri.parse(filePath), "r");
                  if(pfd != null) {
                    retriever.setDataSource(pfd.getFileDescriptor());
                    pfd.close();
                  }
                } else {
                  retriever.setDataSource(filePath);
                }
              }

              final String hasVideoStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
              queryHasVideo = "yes".equalsIgnoreCase(hasVideoStr);

              final String bitrateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
              // Example: the track gave no bitrate and the retriever returns "4000000", so bitrate
              // becomes 4000000; if both are missing it is set to -1.
              if (!TextUtils.isEmpty(bitrateStr) && bitrate <= 0L) {
                bitrate = Long.parseLong(bitrateStr);
              } else if (bitrate <= 0L) {
                bitrate = -1L;
              }
            } finally {
              retriever.release();
            }

            break;
          }

          throw new RuntimeException("TODO " + fileFrom);
        }
        case AUDIO: {
          // Audio has no frame size, so width, height and aspect stay 0; here content uris are
          // opened through openAssetFileDescriptor.
          final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          try {
            if(UriCheck.isUri(filePath)) {
              final AssetFileDescriptor afd = App.appContext.getContentResolver().openAssetFileDescriptor(
                Uri.parse(filePath), "r");
              if(afd != null) {
                retriever.setDataSource(afd.getFileDescriptor());
                afd.close();
              }
            } else {
              retriever.setDataSource(filePath);
            }

            final String hasVideoStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            queryHasVideo = "yes".equalsIgnoreCase(hasVideoStr);

            try {
              // The retriever reports milliseconds, e.g. "2500" becomes 2500000 us; a missing
              // value makes parseLong throw and sends control to the MediaPlayer fallback.
              queryDurationS = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L /*微秒*/;
            } catch (Exception ex) {
              // 元数据中读不到时长时，改用 MediaPlayer 获取
              Log.e("MediaMetadata", "MediaMetadata: ", ex);
              MediaPlayer mediaPlayer = new MediaPlayer();
              try {
                if (UriCheck.isUri(filePath)) {
                  final ParcelFileDescriptor pfd = App.appContext.getContentResolver().openFileDescriptor(
                          Uri.parse(filePath), "r");
                  if (pfd != null) {
                    mediaPlayer.setDataSource(pfd.getFileDescriptor());
                    pfd.close();
                  }
                } else {
                  mediaPlayer.setDataSource(filePath);
                }
                // prepare must finish before getDuration, which also returns milliseconds; if
                // prepare throws, the player is still released and the exception reaches the outer
                // catch.
                mediaPlayer.prepare();
                queryDurationS = mediaPlayer.getDuration() * 1000L /*微秒*/;
              } finally {
                mediaPlayer.release();
              }
            }
          } finally {
            retriever.release();
          }

          break;
        }
        case STATIC_IMAGE: {
          // Size comes back as a {width, height} array; size and rotation use the same fileFrom
          // convention as this constructor.
          final int[] size = BitmapUtil.getImageSize(filePath, fileFrom);
          queryWidth = size[0];
          queryHeight = size[1];
          queryAspect = queryWidth * 1.0f / queryHeight;
          queryRotDegree = BitmapUtil.readPictureDegree(filePath, fileFrom);

          // A static image gets a duration of Integer.MAX_VALUE us (about 2147 s) and its inverse
          // as frame rate, about 0.000466 fps; after the switch that rate yields an interval of
          // about 2147483647 us, replacing the 0 set here.
          queryDurationS = Integer.MAX_VALUE;
          queryFrameRate = 1 / (queryDurationS * 1.0d / 1000000);
          queryBeginS = 0L;
          queryFrameIntervalUs = 0L;
          break;
        }
        case GIF: {
          // A GIF gets only size and rotation; duration and frame rate stay 0, so the frame
          // interval becomes Long.MAX_VALUE.
          final int[] size = BitmapUtil.getImageSize(filePath, fileFrom);
          queryWidth = size[0];
          queryHeight = size[1];
          queryAspect = queryWidth * 1.0f / queryHeight;
          queryRotDegree = BitmapUtil.readPictureDegree(filePath, fileFrom);

          break;
        }
        // Every MediaType value has a case, so this is reached only for a value without one; a
        // null mediaType throws NullPointerException at the switch instead, which is also caught
        // and stored.
        default:
          throw new MediaTypeException(mediaType);
      }

      // 帧率为 0 时，帧间隔取 Long.MAX_VALUE
      if (Math.abs(queryFrameRate - 0.0d) < 1e-7) {
        queryFrameIntervalUs = Long.MAX_VALUE;
      } else {
        // The interval is one second in microseconds divided by the rate, truncated, e.g. 25 fps
        // gives 40000.
        queryFrameIntervalUs = (long) (1 / queryFrameRate * 1000000);
      }
      exception = null;
    } catch (Exception e) {
      // Logged only at debug level; callers see the failure through exception and isValid.
      Log.d("MediaMetadata", "MediaMetadata: ", e);
      exception = e;
    } finally {
      // Runs on both paths, so after a failure the fields hold values read before it and zero for
      // the rest; bitrate was written directly above and is not touched here.
      width = queryWidth;
      height = queryHeight;
      aspect = queryAspect;
      rotDegree = queryRotDegree;

      beginS = queryBeginS;
      durationS = queryDurationS;
      frameRate = queryFrameRate;
      frameIntervalUs = queryFrameIntervalUs;
      hasVideo = queryHasVideo;
    }
  }

  public final double getAspect() {
    // Ratio after rotation, e.g. 1920x1080 at 90 degrees gives 1080 / 1920 = 0.5625.
    return getDisplayWidth() * 1.0d / getDisplayHeight();
  }

  // 根据旋转角度获取显示时的高度
  public final int getDisplayHeight() {
    // Rotations of 90 or 270 leave 90 after % 180 and swap width and height; 0 and 180 keep them.
    return rotDegree % 180 == 90.0f ? width : height;
  }

  // 根据旋转角度获取显示时的宽度
  public final int getDisplayWidth() {
    return rotDegree % 180 == 90.0f ? height : width;
  }

  /**
   * Thrown by the querying constructor for a type it has no case for and caught there; the message
   * is the enum constant's name.
   */
  public static final class MediaTypeException extends Exception {
    public MediaTypeException(MediaType mediaType) {
      super(mediaType.name());
    }
  }
}
