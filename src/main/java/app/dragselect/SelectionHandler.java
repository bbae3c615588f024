/*
 * Applies drag-selection ranges to the album grid adapter in one of four modes chosen by
 * selectionMode (1 to 4). onItemSelected snapshots the adapter's current selection and whether the
 * touched item was already selected. selectRange then uses that snapshot to decide, per mode, what
 * each reported range does, and endSelection drops the snapshot. Modes 2 and 4 read tempSelection
 * in selectRange, so onItemSelected must have run since the last endSelection.
 */
package app.dragselect;

import album.ui.AlbumGridAdapter;

import java.util.HashSet;


/**
 * host is cast to AlbumGridAdapter throughout, so it must be one.
 */
public final class SelectionHandler implements DragSelectTouchListener.ExtendedSelectionListener {
    /**
     * Values 1 to 4 map to switch cases 0 to 3; any other value makes both methods do nothing.
     */
    public int selectionMode = 1;
    public SelectionMarker host;
    public HashSet<Integer> tempSelection;
    public boolean wasSelected;

    public SelectionHandler(SelectionMarker host) {
        this.host = host;
    }

    @Override
    public final void onItemSelected(int index) {
        // Snapshot the current selection
        tempSelection = new HashSet<>();
        if (((AlbumGridAdapter) host).selectedPositions != null) {
            tempSelection.addAll(((AlbumGridAdapter) host).selectedPositions);
        }
        wasSelected = ((AlbumGridAdapter) host).selectedPositions.contains(index);

        // And trigger the initial range selection
        switch (selectionMode - 1) {
            case 0: {
                ((AlbumGridAdapter) host).selectRange(index, index, true);
                break;
            }
            case 1: {
                boolean selected = !tempSelection.contains(index);
                ((AlbumGridAdapter) host).selectRange(index, index, selected);
                break;
            }
            case 2: {
                applySelection(index, index, !wasSelected);
                break;
            }
            case 3: {
                applySelection(index, index, !wasSelected);
                break;
            }
        }
    }

    @Override
    public final void selectRange(int start, int end, boolean selected) {
        switch (selectionMode - 1) {
            case 0: {
                ((AlbumGridAdapter) host).selectRange(start, end, selected);
                break;
            }
            // Extending flips each item from its snapshot state and shrinking restores it: with
            // snapshot {4}, selecting 3 to 5 selects 3 and 5 and deselects 4.
            case 1: {
                for (int i = start; i <= end; i++) {
                    boolean selectItem = selected != tempSelection.contains(i);
                    applySelection(i, i, selectItem);
                }
                break;
            }
            case 2: {
                // Every item in range takes the opposite of the first item's original state when
                // extending, and that state again when shrinking.
                applySelection(start, end, selected != wasSelected);
                break;
            }
            case 3: {
                // Extending applies the opposite of the first item's state; shrinking puts each
                // item back as it was in the snapshot.
                for (int i = start; i <= end; i++) {
                    boolean selectItem;
                    if (selected) {
                        selectItem = !wasSelected;
                    } else {
                        selectItem = tempSelection.contains(i);
                    }
                    applySelection(i, i, selectItem);
                }
                break;
            }
        }
    }

    @Override
    public final void endSelection() {
        // Called from the touch listener's reset, so the snapshot lasts for a single drag.
        tempSelection = null;
    }

    public final void applySelection(int start, int end, boolean selected) {
        ((AlbumGridAdapter) host).selectRange(start, end, selected);
    }

    public interface SelectionMarker {
    }
}
