/*
 * Immutable pairing of a RenderArgs item with the position and span values given to it.
 */
package app.position;

import app.render2.RenderArgs;

public final class PositionedItem {
    public final RenderArgs item;
    public final int position;
    public final int span;

    public PositionedItem(RenderArgs renderItem, int position, int span) {
        this.item = renderItem;
        this.position = position;
        this.span = span;
    }
}
