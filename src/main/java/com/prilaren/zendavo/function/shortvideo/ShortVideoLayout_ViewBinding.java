/*
 * Acts as ButterKnife's bind step for ShortVideoLayout, attaching the layout's onClickShortVideo
 * handler to the three duration labels and filling its tvTimeList. Each label is fetched with
 * findRequiredView, which throws if the view is absent. A reference to the label is kept, and a
 * debouncing listener is attached to it. unbind detaches those listeners and nulls the references,
 * so a second unbind call would fail on the null fields.
 */
package com.prilaren.zendavo.function.shortvideo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.risingcabbage.hd.camera.R;

import butterknife.internal.Utils;

public class ShortVideoLayout_ViewBinding implements Unbinder {
    public View video3sView;
    public View video5sView;
    public View video15sView;

    public ShortVideoLayout_ViewBinding(final ShortVideoLayout target, View source) {
        View view = Utils.findRequiredView(source, R.id.tv_video_3s, "method 'onClickShortVideo'");
        this.video3sView = view;
        view.setOnClickListener(new ShortVideo3sClickListener(target));
        View view2 = Utils.findRequiredView(source, R.id.tv_video_5s, "method 'onClickShortVideo'");
        this.video5sView = view2;
        view2.setOnClickListener(new ShortVideo5sClickListener(target));
        View view3 = Utils.findRequiredView(source, R.id.tv_video_15s, "method 'onClickShortVideo'");
        this.video15sView = view3;
        view3.setOnClickListener(new ShortVideo15sClickListener(target));
        // Looks the same labels up again, this time typed as TextView, in 3s, 5s, 15s order;
        // listFilteringNull drops any null entries from the list.
        target.tvTimeList = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.tv_video_3s, "field 'tvTimeList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_video_5s, "field 'tvTimeList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_video_15s, "field 'tvTimeList'", TextView.class)});
    }

    @Override
    public void unbind() {
        // Clearing each listener drops its reference to the layout before the view field is
        // nulled.
        this.video3sView.setOnClickListener((View.OnClickListener) null);
        this.video3sView = null;
        this.video5sView.setOnClickListener((View.OnClickListener) null);
        this.video5sView = null;
        this.video15sView.setOnClickListener((View.OnClickListener) null);
        this.video15sView = null;
    }
}
