/*
 * Collects trim path contents and applies them one after another to a path. Each entry cuts the
 * path to its start and end percentages, shifted by its offset in degrees.
 */
package app.render.stroke;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import app.render.util.RenderUtils;
import app.util.service.ContentSource;

public final class TrimPathContentList {
    // Holds the trim path list, or the ContentSource passed to the second constructor.
    public Object trimPathContents;

    public final void applyTrimPath(Path outPath) {
        // Iterates from last to first and skips null or hidden entries. Percentages become
        // fractions and degrees become turns, so start 25, end 75 and offset 90 give 0.25, 0.75
        // and 0.25.
        for (int i = ((List) trimPathContents).size() - 1; i >= 0; i--) {
            TrimPathContent trimPath = (TrimPathContent) ((List) trimPathContents).get(i);
            RenderUtils.Holder holder = RenderUtils.holder;
            if (trimPath != null && !trimPath.hidden) {
                RenderUtils.applyTrimPath(outPath, trimPath.start.getFloatValue() / 100.0F, trimPath.end.getFloatValue() / 100.0F, trimPath.offset.getFloatValue() / 360.0F);
            }
        }
    }

    public final void addContent(TrimPathContent trimPath) {
        ((List) trimPathContents).add(trimPath);
    }

    public TrimPathContentList(ContentSource source) {
        trimPathContents = source;
    }

    /**
     * Starts with an empty mutable list that addContent appends to.
     */
    public TrimPathContentList() {
        trimPathContents = new ArrayList<>();
    }

}
