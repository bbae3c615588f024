package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Views of the filter menu (layout layout_filter_menu), looked up by FilterMenuLayout.
 */
public final class FilterMenuBinding {
    public final RelativeLayout root;
    public final ImageView ivFilterNone;
    public final LinearLayout llFilterGroup;
    public final RelativeLayout rlIntensity;
    public final RecyclerView rvFilter;
    public final RecyclerView rvFilterGroup;
    public final SeekBar sbIntensity;
    public final AppUITextView tvFailDownloadToast;
    public final AppUITextView tvIntensity;

    public FilterMenuBinding(RelativeLayout root, ImageView ivFilterNone, LinearLayout llFilterGroup,
                             RelativeLayout rlIntensity, RecyclerView rvFilter, RecyclerView rvFilterGroup,
                             SeekBar sbIntensity, AppUITextView tvFailDownloadToast, AppUITextView tvIntensity) {
        this.root = root;
        this.ivFilterNone = ivFilterNone;
        this.llFilterGroup = llFilterGroup;
        this.rlIntensity = rlIntensity;
        this.rvFilter = rvFilter;
        this.rvFilterGroup = rvFilterGroup;
        this.sbIntensity = sbIntensity;
        this.tvFailDownloadToast = tvFailDownloadToast;
        this.tvIntensity = tvIntensity;
    }
}
