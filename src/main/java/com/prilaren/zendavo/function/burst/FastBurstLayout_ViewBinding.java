/*
 * Wires the burst settings panel's views to FastBurstLayout handlers when the layout is bound. The
 * constructor finds each required view under source by id, keeps it in a field, and attaches one
 * debouncing listener per view; listeners in a group all call one handler, which gets the clicked
 * view to tell them apart. It then fills the target's three view lists, whose array order fixes
 * each option's index. A missing id makes findRequiredView throw, so views later in the sequence
 * get no listener and the lists stay unassigned.
 */
package com.prilaren.zendavo.function.burst;

import android.view.View;

import butterknife.Unbinder;

import com.risingcabbage.hd.camera.R;

import butterknife.internal.Utils;

public class FastBurstLayout_ViewBinding implements Unbinder {

    /**
     * References to every view that received a listener, stored as each is bound; unbind leaves
     * them and their listeners in place.
     */
    public View rlTabTimerView;
    public View rlTabNumView;
    public View rlTabSpeedView;
    public View tvTimer0sView;
    public View tvTimer3sView;
    public View tvTimer5sView;
    public View tvTimer15sView;
    public View tvTimer30sView;
    public View tvNum3View;
    public View tvNum5View;
    public View tvNum10View;
    public View tvNum25View;
    public View tvNum50View;
    public View tvNumInfinityView;
    public View tvSpeedNoneView;
    public View tvSpeed05sView;
    public View tvSpeed1sView;
    public View tvSpeed3sView;
    public View tvSpeed5sView;
    public View tvSpeed10sView;
    public View viewClickMaskView;

    /**
     * The listeners capture target and its list fields are written here, so target must be a live
     * instance; source is the root searched for every id.
     */
    public FastBurstLayout_ViewBinding(FastBurstLayout target, View source) {
        View view;
        // The string only names this binding in the exception thrown when the id is absent from
        // source; the listener class, not the string, decides which handler runs.
        view = Utils.findRequiredView(source, R.id.rl_tab_timer, "method 'onClickRlTabs'");
        rlTabTimerView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$RlTabTimerClickListener(target));
        view = Utils.findRequiredView(source, R.id.rl_tab_num, "method 'onClickRlTabs'");
        rlTabNumView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$RlTabNumClickListener(target));
        view = Utils.findRequiredView(source, R.id.rl_tab_speed, "method 'onClickRlTabs'");
        rlTabSpeedView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$RlTabSpeedClickListener(target));
        // All five timer views share onClickTvTimers, so the view argument is the only thing that
        // tells the handler which timer was tapped.
        view = Utils.findRequiredView(source, R.id.tv_timer_0s, "method 'onClickTvTimers'");
        tvTimer0sView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvTimer0sClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_timer_3s, "method 'onClickTvTimers'");
        tvTimer3sView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvTimer3sClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_timer_5s, "method 'onClickTvTimers'");
        tvTimer5sView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvTimer5sClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_timer_15s, "method 'onClickTvTimers'");
        tvTimer15sView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvTimer15sClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_timer_30s, "method 'onClickTvTimers'");
        tvTimer30sView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvTimer30sClickListener(target));
        // The six number views, including tv_num_infinity, share onClickTvNums and are told apart
        // only by the view passed in.
        view = Utils.findRequiredView(source, R.id.tv_num_3, "method 'onClickTvNums'");
        tvNum3View = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvNum3ClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_num_5, "method 'onClickTvNums'");
        tvNum5View = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvNum5ClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_num_10, "method 'onClickTvNums'");
        tvNum10View = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvNum10ClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_num_25, "method 'onClickTvNums'");
        tvNum25View = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvNum25ClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_num_50, "method 'onClickTvNums'");
        tvNum50View = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvNum50ClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_num_infinity, "method 'onClickTvNums'");
        tvNumInfinityView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvNumInfinityClickListener(target));
        // The six speed views, from tv_speed_none to tv_speed_10s, share onClickTvSpeeds and
        // differ only by the view argument.
        view = Utils.findRequiredView(source, R.id.tv_speed_none, "method 'onClickTvSpeeds'");
        tvSpeedNoneView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvSpeedNoneClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_speed_0_5s, "method 'onClickTvSpeeds'");
        tvSpeed05sView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvSpeed05sClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_speed_1s, "method 'onClickTvSpeeds'");
        tvSpeed1sView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvSpeed1sClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_speed_3s, "method 'onClickTvSpeeds'");
        tvSpeed3sView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvSpeed3sClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_speed_5s, "method 'onClickTvSpeeds'");
        tvSpeed5sView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvSpeed5sClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_speed_10s, "method 'onClickTvSpeeds'");
        tvSpeed10sView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$TvSpeed10sClickListener(target));
        // The mask listener passes no view to its handler, so onClickViewClickMask cannot tell
        // where the click came from.
        view = Utils.findRequiredView(source, R.id.view_click_mask, "method 'onClickViewClickMask'");
        viewClickMaskView = view;
        view.setOnClickListener(new FastBurstLayout_ViewBinding$ViewClickMaskClickListener(target));
        // Each timer view is looked up a second time for the list; findRequiredView throws rather
        // than returning null, so listFilteringNull keeps all five and list position equals array
        // position, e.g. index 3 is tv_timer_15s.
        target.tvTimerList = Utils.listFilteringNull(new View[]{Utils.findRequiredView(source, R.id.tv_timer_0s, "field 'tvTimerList'"),Utils.findRequiredView(source, R.id.tv_timer_3s, "field 'tvTimerList'"),Utils.findRequiredView(source, R.id.tv_timer_5s, "field 'tvTimerList'"),Utils.findRequiredView(source, R.id.tv_timer_15s, "field 'tvTimerList'"),Utils.findRequiredView(source, R.id.tv_timer_30s, "field 'tvTimerList'")});
        // Six entries in fixed order: index 0 is tv_num_3 and index 5 is tv_num_infinity; any code
        // that maps a view to its option by list position depends on this order.
        target.tvNumList = Utils.listFilteringNull(new View[]{Utils.findRequiredView(source, R.id.tv_num_3, "field 'tvNumList'"),Utils.findRequiredView(source, R.id.tv_num_5, "field 'tvNumList'"),Utils.findRequiredView(source, R.id.tv_num_10, "field 'tvNumList'"),Utils.findRequiredView(source, R.id.tv_num_25, "field 'tvNumList'"),Utils.findRequiredView(source, R.id.tv_num_50, "field 'tvNumList'"),Utils.findRequiredView(source, R.id.tv_num_infinity, "field 'tvNumList'")});
        // Index 0 is tv_speed_none and index 5 is tv_speed_10s; reordering this array changes the
        // index each speed option holds in tvSpeedList.
        target.tvSpeedList = Utils.listFilteringNull(new View[]{Utils.findRequiredView(source, R.id.tv_speed_none, "field 'tvSpeedList'"),Utils.findRequiredView(source, R.id.tv_speed_0_5s, "field 'tvSpeedList'"),Utils.findRequiredView(source, R.id.tv_speed_1s, "field 'tvSpeedList'"),Utils.findRequiredView(source, R.id.tv_speed_3s, "field 'tvSpeedList'"),Utils.findRequiredView(source, R.id.tv_speed_5s, "field 'tvSpeedList'"),Utils.findRequiredView(source, R.id.tv_speed_10s, "field 'tvSpeedList'")});
    }

    /**
     * The layout lives as long as its screen, so nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
