/*
 * Holds one album folder: its id, name, directory path, first item's path and URI, the list of
 * MediaItems and a few counters, and can be passed between Android components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * change together.
 */
package album;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class MediaFolder implements Parcelable {
    public int count;
    public String firstPath;
    public String firstUri;
    public int id;
    /**
     * Can turn null after unparceling a null list; read it through getMediaList to get a non-null
     * list.
     */
    public ArrayList mediaList = new ArrayList();
    public String name;
    public String path;
    public int selectedCount = 0;
    public int unreadCount = 0;

    public MediaFolder(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.path = parcel.readString();
        this.count = parcel.readInt();
        this.firstPath = parcel.readString();
        this.firstUri = parcel.readString();
        this.mediaList = parcel.createTypedArrayList(MediaItem.CREATOR);
        this.unreadCount = parcel.readInt();
        this.selectedCount = parcel.readInt();
    }

    /**
     * Replaces a null list with an empty one and keeps it, so callers never see null.
     */
    public final List<MediaItem> getMediaList() {
        if (this.mediaList == null) {
            this.mediaList = new ArrayList(1);
        }
        return this.mediaList;
    }

    public static final Creator<MediaFolder> CREATOR = new Creator<MediaFolder>() {
        @Override
        public final MediaFolder createFromParcel(Parcel in) {
            return new MediaFolder(in);
        }

        @Override
        public final MediaFolder[] newArray(int size) {
            return new MediaFolder[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeInt(this.count);
        dest.writeString(this.firstPath);
        dest.writeString(this.firstUri);
        dest.writeTypedList(this.mediaList);
        dest.writeInt(this.unreadCount);
        dest.writeInt(this.selectedCount);
    }

    public MediaFolder() {
    }
}
