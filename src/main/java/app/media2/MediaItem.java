/*
 * A Parcelable record for one photo or video taken from MediaStore, with size, rotation, type and
 * selection flags. writeToParcel and CREATOR read and write the same fields in the same order, and
 * booleans travel as single bytes.
 */
package app.media2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 简单的媒体项数据类
 */
public final class MediaItem implements Parcelable {
    public long duration;
    public int width;
    public int height;
    public int videoFlag;
    public int orientation;
    public boolean hidden;

    public int mediaId;
    public String path;
    public String uri;
    public String mimeType;
    public String extension;
    public boolean checked;
    public String title;

    public long dateModified;

    /**
     * An id of -1 marks an item that has not been filled from a cursor or parcel.
     */
    public MediaItem() {
        mediaId = -1;
        checked = false;
    }

    // leaves every field at its default value
    public MediaItem(int i) {}

    // width / height, swapped when rotated by 90 or 270; a zero height, or a zero width when
    // rotated, is replaced by 1000
    public  final float getAspectRatio() {
        int rotation = this.orientation;
        int quarter = rotation % 180;
        int w = this.width;
        float numerator = (quarter == 90 ? height : w) * 1.0f;
        if (height == 0) {
            height = 1000;
        }
        if (quarter == 90 && width == 0) {
            width = 1000;
        }
        return numerator / (rotation % 180 != 90 ? height : width);
    }

    /**
     * isVideo decides both videoFlag and which result list the loader adds the item to.
     */
    public final boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public  final int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as bytes 1 or 0, and createFromParcel reads any non-zero byte as true.
     */
    public  final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.uri);
        dest.writeLong(this.duration);
        dest.writeString(this.mimeType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.videoFlag);
        dest.writeInt(this.orientation);
        dest.writeByte((byte) (this.hidden ? 1 : 0));
        dest.writeInt(this.mediaId);
        dest.writeByte((byte) (this.checked ? 1 : 0));
        dest.writeString(this.extension);
    }


    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator() {

        // The defaults set here are overwritten by the parcel values that follow.
        public  final Object createFromParcel(Parcel source) {
            MediaItem item = new MediaItem();
            item.mediaId = -1;
            item.checked = false;
            item.path = source.readString();
            item.uri = source.readString();
            item.duration = source.readLong();
            item.mimeType = source.readString();
            item.width = source.readInt();
            item.height = source.readInt();
            item.videoFlag = source.readInt();
            item.orientation = source.readInt();
            item.hidden = source.readByte() != 0;
            item.mediaId = source.readInt();
            item.checked = source.readByte() != 0;
            item.extension = source.readString();
            return item;
        }

        public  final Object[] newArray(int size) {
            return new MediaItem[size];
        }

    };
}
