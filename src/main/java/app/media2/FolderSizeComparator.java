/*
 * Orders MediaFolder objects by item count, largest first.
 */
package app.media2;

import java.util.Comparator;

public  final class FolderSizeComparator implements Comparator {
    public final int compare(Object o1, Object o2) {
        MediaFolder myObject1 = (MediaFolder) o1;
        MediaFolder myObject2 = (MediaFolder) o2;

        if (myObject1.getItems() == null || myObject2.getItems() == null) {
            return 0;
        }
        int count1 = myObject1.getItems().size();
        int count2 = myObject2.getItems().size();
        // Counts are never negative, so the subtraction cannot overflow; 12 items against 5 sorts
        // the 12-item folder first.
        return count2 - count1;
    }
}
