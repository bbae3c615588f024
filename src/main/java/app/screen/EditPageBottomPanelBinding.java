/*
 * Holds the EditPageBottomPanel root along with its HSL adjust layout, range layout, two
 * RecyclerViews, tip view and click mask. Each is stored once from the constructor.
 */
package app.screen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.edit.bottompanel.EditPageBottomPanel;
import com.prilaren.zendavo.edit.bottompanel.hsl.EditAdjustHslPanelLayout;
import com.prilaren.zendavo.view.RadiusRelativeLayout;

/**
 * Views of layout_edit_page_bottom_panel.
 */
public final class EditPageBottomPanelBinding {
    public final EditPageBottomPanel root;
    public final EditAdjustHslPanelLayout hslPanelLayout;
    public final RadiusRelativeLayout rangeLayout;
    public final RecyclerView recyclerView;
    public final RecyclerView paramList;
    public final View tipView;
    public final View clickMask;

    /**
     * recyclerView and paramList are both RecyclerView, and tipView and clickMask are both plain
     * View, so swapped arguments compile but bind the wrong view.
     */
    public EditPageBottomPanelBinding(EditPageBottomPanel root, EditAdjustHslPanelLayout hslPanelLayout,
                                      RadiusRelativeLayout rangeLayout, RecyclerView recyclerView,
                                      RecyclerView paramList, View tipView, View clickMask) {
        this.root = root;
        this.hslPanelLayout = hslPanelLayout;
        this.rangeLayout = rangeLayout;
        this.recyclerView = recyclerView;
        this.paramList = paramList;
        this.tipView = tipView;
        this.clickMask = clickMask;
    }
}
