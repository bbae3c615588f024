/*
 * Filter menu panel: the constructor inflates its layout into itself, collects eight required
 * child views into a FilterMenuBinding, binds the no-filter click through ButterKnife, and then
 * runs a SwitchRunnable on a background thread. showMenu shows the intensity row and loads the
 * repository's selected filter and strength into it and into filterIntensities; hideMenu hides the
 * row and forgets those values. Clicking the no-filter icon hides the row and clears the selection
 * in both the adapter and FilterRepository.
 */
package com.prilaren.zendavo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.filter.ui.FilterAdapter;
import app.filter.ui.FilterGroupAdapter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import camera.gesture.ResultCallback;

import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import databinding.FilterMenuBinding;

import app.album.handlers.SwitchRunnable;

import app.billing.FilterRepository;

import app.analytics.ThreadUtils;

import java.util.HashMap;

public class FilterMenuLayout extends RelativeLayout {

    public static final int DEFAULT_INDEX;

    public FilterAdapter filterAdapter;

    public LinearLayoutManager filterLayoutManager;

    public FilterGroupAdapter groupAdapter;

    public ResultCallback<Filter> selectListener;

    /**
     * Raw map from filter name to its strength, filled by showMenu and emptied by hideMenu.
     */
    public final HashMap filterIntensities = new HashMap<>();

    public FilterMenuBinding binding;

    static {
        DEFAULT_INDEX = 0;
    }

    public FilterMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_filter_menu, this);

        // id always holds the last id looked up, so when a child is missing the exception below
        // names the first view that was not found.
        int id;
        id = R.id.iv_filter_none;
        ImageView ivFilterNone = ViewBindings.findChildViewById(this, id);
        if (ivFilterNone != null) {
            id = R.id.ll_filter_group;
            LinearLayout llFilterGroup = ViewBindings.findChildViewById(this, id);
            if (llFilterGroup != null) {
                id = R.id.rl_intensity;
                RelativeLayout rlIntensity = ViewBindings.findChildViewById(this, id);
                if (rlIntensity != null) {
                    id = R.id.rv_filter;
                    RecyclerView rvFilter = ViewBindings.findChildViewById(this, id);
                    if (rvFilter != null) {
                        id = R.id.rv_filter_group;
                        RecyclerView rvFilterGroup = ViewBindings.findChildViewById(this, id);
                        if (rvFilterGroup != null) {
                            id = R.id.sb_intensity;
                            SeekBar sbIntensity = ViewBindings.findChildViewById(this, id);
                            if (sbIntensity != null) {
                                id = R.id.tv_fail_download_toast;
                                AppUITextView tvFailDownloadToast = ViewBindings.findChildViewById(this, id);
                                if (tvFailDownloadToast != null) {
                                    id = R.id.tv_intensity;
                                    AppUITextView tvIntensity = ViewBindings.findChildViewById(this, id);
                                    if (tvIntensity != null) {
                                        // Reached only when all eight lookups found a view; the
                                        // early return skips the exception.
                                        binding = new FilterMenuBinding(this, ivFilterNone, llFilterGroup, rlIntensity, rvFilter, rvFilterGroup, sbIntensity, tvFailDownloadToast, tvIntensity);
                                        ButterKnife.bind(this, this);
                                        ThreadUtils.executeOnBackground(new SwitchRunnable(this, 7));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package-qualified entry name of the missing id for the error
        // message.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void hideMenu() {
        // INVISIBLE keeps the row's space in the layout, so hiding it does not shift the filter
        // lists.
        binding.rlIntensity.setVisibility(View.INVISIBLE);
        filterIntensities.clear();
    }


    public final void showMenu() {
        binding.rlIntensity.setVisibility(View.VISIBLE);
        // 回显保存的滤镜和强度
        Filter filter = FilterRepository.getInstance().getSelectedFilter();
        if (filter != null) {
            // Stored under the filter's name so the selected filter has an entry even after
            // hideMenu cleared the map.
            filterIntensities.put(filter.name, FilterRepository.getInstance().getStrength());
        }
        // Strength is a 0–1 fraction, scaled by 100 and truncated for the seek bar; for example
        // 0.755 becomes 75.
        binding.sbIntensity.setProgress((int) (FilterRepository.getInstance().getStrength() * 100f));
    }

    @OnClick(R.id.iv_filter_none)
    public void onClickIvFilterNone() {
        hideMenu();
        
        filterAdapter.selectFilter(null);

        FilterRepository.getInstance().selectedFilter = null;
    }

    /**
     * Checks this whole layout's visibility, not the intensity row that showMenu and hideMenu
     * toggle.
     */
    public final boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setOnSelectListener(ResultCallback<Filter> selectListener) {
        this.selectListener = selectListener;
    }
}
