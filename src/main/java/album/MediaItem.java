/*
 * Describes one photo or video from the media store: file path, content URI, MIME type, size,
 * rotation, duration and selection flags. The full constructor derives videoFlag from the MIME
 * type, while the Parcel constructor and writeToParcel mirror each other field by field.
 * getAspectRatio allows for rotation and patches zero dimensions in place.
 */
package album;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaItem implements Parcelable {
    public String path;
    /**
     * Stays -1 for items built with the empty constructor.
     */
    public int id = -1;
    public boolean selected = false;

    public long duration;
    public String extension;
    public boolean flagged;
    public int height;
    public String mimeType;
    public int orientation;
    public String title;
    public String uri;
    public int videoFlag;
    public int width;

    /**
     * title and dateModified are not in the parcel, so after a round trip they are null and 0.
     */
    public MediaItem(Parcel parcel) {
        this.path = parcel.readString();
        this.uri = parcel.readString();
        this.duration = parcel.readLong();
        this.mimeType = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.videoFlag = parcel.readInt();
        this.orientation = parcel.readInt();
        // Booleans travel as one byte, nonzero meaning true.
        this.flagged = parcel.readByte() != 0;
        this.id = parcel.readInt();
        this.selected = parcel.readByte() != 0;
        this.extension = parcel.readString();
    }


    public MediaItem(String path, String uri, long duration, String mimeType, int width, int height, int orientation, int mediaId, String extension, String title) {
        this.path = path;
        this.uri = uri;
        this.duration = duration;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.id = mediaId;
        this.extension = extension;
        this.title = title;
        // 1 for a video MIME type, else 0; it is not recomputed if mimeType changes later.
        this.videoFlag = isVideo() ? 1 : 0;
    }

    public final boolean isVideo() {
        return this.mimeType != null && this.mimeType.startsWith("video/");
    }

    /**
     * Width over height, swapped when the item is turned a quarter: 1920x1080 at orientation 0
     * gives about 1.78, at 90 gives 0.5625. The numerator is taken before any zero is patched, so
     * width 1920 with height 0 gives 1.92.
     */
    public final float getAspectRatio() {
        // 270 counts as rotated (270 % 180 is 90), but -90 does not, since Java's remainder keeps
        // the sign.
        boolean rotated = this.orientation % 180 == 90;
        float aspect = (rotated ? this.height : this.width) * 1.0f;
        // A zero height, or a zero width when rotated, is replaced by 1000 on the item itself.
        if (this.height == 0) {
            this.height = 1000;
        }
        if (rotated && this.width == 0) {
            this.width = 1000;
        }
        return aspect / (rotated ? this.width : this.height);
    }

    public long dateModified;

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public final MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public final MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.uri);
        dest.writeLong(this.duration);
        dest.writeString(this.mimeType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.videoFlag);
        dest.writeInt(this.orientation);
        dest.writeByte(this.flagged ? (byte) 1 : 0);
        dest.writeInt(this.id);
        dest.writeByte(this.selected ? (byte) 1 : 0);
        dest.writeString(this.extension);
    }

    public MediaItem() {
    }
}
