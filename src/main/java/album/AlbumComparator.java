/*
 * Orders media folders so the one holding more items comes first, by subtracting item counts; the
 * shared INSTANCE is what the loader sorts with.
 */
package album;

import java.util.Comparator;

public final class AlbumComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        int result = 0;
        MediaFolder oldAlbum = (MediaFolder) o1;
        MediaFolder newAlbum = (MediaFolder) o2;
        String bucketName = AlbumMediaLoader.bucketName;
        if (oldAlbum.getMediaList() != null && newAlbum.getMediaList() != null) {
            // Second minus first: 7 items against 3 gives 4, so the larger folder sorts ahead.
            result = newAlbum.getMediaList().size() - oldAlbum.getMediaList().size();
        }
        return result;
    }

    public static final AlbumComparator INSTANCE = new AlbumComparator();

}
