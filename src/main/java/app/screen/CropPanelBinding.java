/*
 * Holds the nine views of the crop panel, from its XConstraintLayout root down to the crop control
 * and ruler. Each is a final field copied from a constructor argument, with no lookups of its own.
 */
package app.screen;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.edit.crop.CropControlView;
import com.prilaren.zendavo.view.XConstraintLayout;
import com.prilaren.zendavo.view.ruler.ScrollRulerLayout;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;

/**
 * Views of the crop panel layout (layout_edit_crop_panel).
 */
public final class CropPanelBinding {
    public final XConstraintLayout root;
    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    public final ImageView closeButton;
    public final ImageView confirmButton;
    public final RecyclerView toolList;
    public final AppUIMediumTextView resetButton;
    public final CropControlView cropControlView;
    public final ScrollRulerLayout rulerLayout;

    /**
     * topLayout and bottomLayout share a type, as do closeButton and confirmButton, so swapping
     * either pair compiles and silently binds the other view.
     */
    public CropPanelBinding(XConstraintLayout root, ConstraintLayout topLayout, ConstraintLayout bottomLayout,
                            ImageView closeButton, ImageView confirmButton, RecyclerView toolList,
                            AppUIMediumTextView resetButton, CropControlView cropControlView,
                            ScrollRulerLayout rulerLayout) {
        this.root = root;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.toolList = toolList;
        this.resetButton = resetButton;
        this.cropControlView = cropControlView;
        this.rulerLayout = rulerLayout;
    }
}
