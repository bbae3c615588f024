/*
 * Bottom pop-up layout that shows a titled, selectable list of Request2 items over a dimmed
 * background. The constructor inflates the layout, requires each view in turn and builds the
 * binding. It then wires the background and close clicks, the RecyclerView's layout manager, a
 * SizeAdapter and a divider. setItems keeps the items and selection that scrollToSelected reads,
 * fills the adapter and scrolls to the selected row; show scrolls again and then makes the layout
 * visible. Methods that use binding depend on the constructor having returned.
 */
package com.prilaren.zendavo.setting.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import camera.gesture.ResultCallback;

import app.task.ClickHandler;

import java.util.List;

import layoutbinding.ListLayoutBinding;

import app.analytics.ScreenUtil;

import app.ui.adapter2.SelectableListAdapter;

import app.data.Request2;

import popup.DividerItemDecoration;
import app.ui.widget.SizeAdapter;

import app.quaratro.ValueCallback;

import androidx.viewbinding.ViewBindings;

public class SettingListLayout extends RelativeLayout {
    public SizeAdapter adapter;
    public List<Request2> items;
    public Request2 selected;
    public ResultCallback<Request2> selectCallback;
    /**
     * Set only on the constructor's success path; otherwise the constructor throws.
     */
    public ListLayoutBinding binding;

    public SettingListLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        //导入布局
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_setting_list,this);
        // Each lookup records its id so that a missing view can be reported below
        int missingId = R.id.iv_pop_size_cancel;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(this, R.id.iv_pop_size_cancel);
        if (closeButton != null) {
            missingId = R.id.rl_pop_top;
            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(this, R.id.rl_pop_top);
            if (container != null) {
                missingId = R.id.rv_size;
                RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(this, R.id.rv_size);
                if (listView != null) {
                    missingId = R.id.setting_pop_panel;
                    RelativeLayout panelLayout = (RelativeLayout) ViewBindings.findChildViewById(this, R.id.setting_pop_panel);
                    if (panelLayout != null) {
                        missingId = R.id.tv_size_title;
                        AppUIBoldTextView titleText = (AppUIBoldTextView) ViewBindings.findChildViewById(this, R.id.tv_size_title);
                        if (titleText != null) {
                            //绑定UI
                            this.binding = new ListLayoutBinding(this, closeButton, container, listView, panelLayout, titleText);
                            ButterKnife.bind(this, this);
                            ((RelativeLayout)this.binding.container).setBackgroundColor(Color.parseColor("#CC0A0A0A"));
                            // One ClickHandler, built with this layout, serves both the background
                            // and the close button.
                            ClickHandler activityClickListener2 = new ClickHandler(this, 7);
                            ((RelativeLayout)this.binding.container).setOnClickListener(activityClickListener2);
                            ((ImageView)this.binding.closeButton).setOnClickListener(activityClickListener2);
                            final LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
                            this.adapter = new SizeAdapter();
                            ((RecyclerView)this.binding.listView).setLayoutManager(manager);
                            ((RecyclerView)this.binding.listView).setAdapter(adapter);
                            //设置列表分隔线
                            final DividerItemDecoration divider = new DividerItemDecoration(this.getContext(), ScreenUtil.dpToPx(1.0f), Color.parseColor("#39393A"));
                            ((RecyclerView)this.binding.listView).addItemDecoration(divider);
                            // Row selections are handed to a ValueCallback that holds this layout.
                            this.adapter.itemSelectListener = new ValueCallback(this, 3);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId names that first missing view. For
        // example, if only tv_size_title is absent, its resource name is in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    /**
     * Both fields are written before any early return, so a later show still scrolls with them. A
     * null list leaves the adapter's previous rows showing while items becomes null, and
     * scrollToSelected then does nothing.
     */
    public final void setItems(List<Request2> items, Request2 selected) {
        this.items = items;
        this.selected = selected;
        SelectableListAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        if (items == null) {
            return;
        }
        adapter.setItems(items);
        this.adapter.select(this.selected, false);
        this.scrollToSelected();
    }

    /**
     * Position comes from List.indexOf, so equals decides the match. For example, items [x, y]
     * with selected y scrolls to 1, and a selection not in the list gives -1 and no scroll.
     */
    public final void scrollToSelected() {
        if (this.items == null) {
            return;
        }
        final int indexOf = this.items.indexOf(this.selected);
        if (indexOf >= 0) {
            ((RecyclerView)this.binding.listView).scrollToPosition(indexOf);
        }
    }

    /**
     * Scrolls first so the selected row is in place when the list becomes visible; with no items
     * set it just shows the layout.
     */
    public final void show() {
        this.scrollToSelected();
        setVisibility(VISIBLE);
    }

    public void setSelectCallback(final ResultCallback<Request2> selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setTitle(final String text) {
        ((AppUIBoldTextView)this.binding.titleText).setText(text);
    }

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
