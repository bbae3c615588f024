package app.media2;

import java.util.ArrayList;

/** What AlbumMediaLoader.queryMedia read: every item, split into photos and videos, and folders. */
public final class QueryResult {
    public final ArrayList<MediaItem> media = new ArrayList<>();
    public final ArrayList<MediaItem> photos = new ArrayList<>();
    public final ArrayList<MediaItem> videos = new ArrayList<>();
    public final ArrayList<MediaFolder> folders = new ArrayList<>();
}
