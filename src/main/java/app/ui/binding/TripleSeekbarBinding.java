/*
 * Holds three PivotSeekbar views in the order given to the constructor. The RecyclerView passed as
 * the root is accepted but not stored, so it cannot be reached from this object.
 */
package app.ui.binding;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.view.PivotSeekbar;

public final class TripleSeekbarBinding {
    public final PivotSeekbar firstSeekbar;

    public final PivotSeekbar secondSeekbar;

    public final PivotSeekbar thirdSeekbar;

    public TripleSeekbarBinding(RecyclerView rootView, PivotSeekbar firstSeekbar,
                                PivotSeekbar secondSeekbar, PivotSeekbar thirdSeekbar) {
        this.firstSeekbar = firstSeekbar;
        this.secondSeekbar = secondSeekbar;
        this.thirdSeekbar = thirdSeekbar;
    }
}
