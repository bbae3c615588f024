/*
 * A Parcelable record for one album folder: identity, paths, cover and its MediaItem list, plus
 * counters. writeToParcel and CREATOR must keep the same field order, or values are read into the
 * wrong fields.
 */
package app.media2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的文件夹数据类
 */
public  final class MediaFolder implements Parcelable {
    public int id;
    public String name;
    public String folderPath;
    public int count;
    public String coverPath;
    public String coverUri;
    public ArrayList items;
    public int selectedCount;
    public int pickedCount;

    /**
     * Starts with an empty item list, so callers can add items at once.
     */
    public MediaFolder() {
        items = new ArrayList();
        selectedCount = 0;
        pickedCount = 0;
    }

    // leaves every field at its default value
    public MediaFolder(int i) {}

    /**
     * Creates the list on demand, so callers never receive null from this method.
     */
    public final List<MediaItem> getItems() {
        if (items == null) {
            items = new ArrayList(1);
        }
        return items;
    }

    public  final int describeContents() {
        return 0;
    }

    public  final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.folderPath);
        dest.writeInt(this.count);
        dest.writeString(this.coverPath);
        dest.writeString(this.coverUri);
        // Parcel writes a null list as -1, and createTypedArrayList reads that back as null, so a
        // null items field survives the round trip.
        dest.writeTypedList(this.items);
        dest.writeInt(this.selectedCount);
        dest.writeInt(this.pickedCount);
    }

    public static final Parcelable.Creator<MediaFolder> CREATOR = new Parcelable.Creator() {
        public  final Object createFromParcel(Parcel source) {
            MediaFolder folder = new MediaFolder();
            folder.id = source.readInt();
            folder.name = source.readString();
            folder.folderPath = source.readString();
            folder.count = source.readInt();
            folder.coverPath = source.readString();
            folder.coverUri = source.readString();
            // Relies on MediaItem.CREATOR reading back exactly what MediaItem.writeToParcel wrote.
            folder.items = source.createTypedArrayList(MediaItem.CREATOR);
            folder.selectedCount = source.readInt();
            folder.pickedCount = source.readInt();
            return folder;
        }

        public  final Object[] newArray(int size) {
            return new MediaFolder[size];
        }
    };

}
