package com.prilaren.zendavo.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.risingcabbage.hd.camera.R;

/**
 * Wires the no-filter button to onClickIvFilterNone. findRequiredView throws if the button is
 * absent.
 */
public class FilterMenuLayout_ViewBinding implements Unbinder {

    public FilterMenuLayout_ViewBinding(FilterMenuLayout target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.iv_filter_none, "method 'onClickIvFilterNone'");
        this.filterNoneView = view;
        view.setOnClickListener(new NoneClickListener(target));
    }

    public View filterNoneView;

    /**
     * The layout lives as long as its screen, so nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
