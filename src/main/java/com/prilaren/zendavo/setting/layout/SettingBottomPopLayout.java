/*
 * Bottom pop-up layout that shows a selectable list of Request2 items over a dimmed background,
 * with a title and an optional description. The constructor inflates the layout and looks up each
 * required view in turn. It then builds the binding and wires the clicks, the RecyclerView's
 * layout manager, a SizeAdapter and a divider. setItemsAndSelected stores the items and selection
 * that scrollToSelected reads, hands them to the adapter and scrolls the selected row into view.
 * show repeats the scroll before making the panel visible, and every method that touches binding
 * relies on the constructor having finished.
 */
package com.prilaren.zendavo.setting.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import app.ui.binding.PopLayoutBinding;

import camera.gesture.ResultCallback;

import app.clicks.ListenerAdapter;
import app.clicks.ViewClickDispatcher;

import java.util.List;

import app.research.ui.NoOpClickListener;

import app.analytics.ScreenUtil;

import app.ui.adapter2.SelectableListAdapter;

import app.data.Request2;

import popup.DividerItemDecoration;
import app.ui.widget.SizeAdapter;

import androidx.viewbinding.ViewBindings;

public class SettingBottomPopLayout extends RelativeLayout {
    public SizeAdapter adapter;
    public List<Request2> items;
    public Request2 selected;
    public ResultCallback<Request2> selectCallback;
    /**
     * Non-null once the constructor returns, because the constructor either builds it or throws.
     */
    public PopLayoutBinding binding;

    public SettingBottomPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        //导入布局
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_setting_frame_rate_pop, this);
        // Each lookup records its id so that a missing view can be reported below
        int missingId = R.id.iv_pop_size_cancel;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(this, R.id.iv_pop_size_cancel);
        if (closeButton != null) {
            missingId = R.id.rl_pop_top;
            // rl_pop_top is only checked for presence; no reference to it is passed to the
            // binding.
            if (ViewBindings.findChildViewById(this, R.id.rl_pop_top) != null) {
                missingId = R.id.rv_size;
                RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(this, R.id.rv_size);
                if (listView != null) {
                    missingId = R.id.setting_pop_panel;
                    ConstraintLayout confirmButton = (ConstraintLayout) ViewBindings.findChildViewById(this, R.id.setting_pop_panel);
                    if (confirmButton != null) {
                        missingId = R.id.tv_setting_pop_desc;
                        AppUITextView descText = (AppUITextView) ViewBindings.findChildViewById(this, R.id.tv_setting_pop_desc);
                        if (descText != null) {
                            missingId = R.id.tv_size_title;
                            AppUIBoldTextView titleText = (AppUIBoldTextView) ViewBindings.findChildViewById(this, R.id.tv_size_title);
                            if (titleText != null) {
                                //绑定UI
                                this.binding = new PopLayoutBinding(this, closeButton, listView, confirmButton, descText, titleText);
                                ButterKnife.bind(this, this);
                                // The color string is ARGB: alpha 0xCC, which is 204 of 255 or
                                // about 80 percent opaque, over a near-black gray.
                                this.binding.container.setBackgroundColor(Color.parseColor("#CC0A0A0A"));
                                // Setting any click listener makes the panel clickable, so taps
                                // inside it are taken by the panel rather than passing to a view
                                // behind it.
                                this.binding.confirmButton.setOnClickListener(new NoOpClickListener());
                                // One dispatcher instance serves both the background and the close
                                // button, so the two taps lead to the same handling.
                                ViewClickDispatcher popClickListener = new ViewClickDispatcher(5, this);
                                this.binding.container.setOnClickListener(popClickListener);
                                this.binding.closeButton.setOnClickListener(popClickListener);
                                final LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
                                this.adapter = new SizeAdapter();
                                this.binding.listView.setLayoutManager(manager);
                                this.binding.listView.setAdapter(this.adapter);
                                //设置列表分隔线
                                final DividerItemDecoration divider = new DividerItemDecoration(this.getContext(), ScreenUtil.dpToPx(1.0f), Color.parseColor("#39393A"));
                                this.binding.listView.addItemDecoration(divider);
                                // Row selections from the adapter go to a ListenerAdapter that
                                // holds this layout.
                                this.adapter.itemSelectListener = new ListenerAdapter(1, this);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId was set just before that lookup, so
        // it names the first missing view; for example, a missing rv_size is reported as rv_size
        // even if later views are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    /**
     * Stores items and selected before the adapter check, so scrollToSelected can still use them
     * if the adapter is null. Unlike SettingListLayout.setItems, a null list is still passed on to
     * the adapter's setItems.
     */
    public final void setItemsAndSelected(List<Request2> items, Request2 selected) {
        this.items = items;
        this.selected = selected;
        SelectableListAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        adapter.setItems(items);
        this.adapter.select(this.selected, false);
        this.scrollToSelected();
    }

    /**
     * Finds the position with List.indexOf, so equals decides the match. For example, items [a, b,
     * c] with selected c scrolls to position 2, while a selection not in the list gives -1 and no
     * scroll. Null items returns at once.
     */
    public final void scrollToSelected() {
        if (this.items == null) {
            return;
        }
        final int indexOf = this.items.indexOf(this.selected);
        if (indexOf >= 0) {
            this.binding.listView.scrollToPosition(indexOf);
        }
    }

    public final void show() {
        // Scrolls before becoming visible, so the selected row is in place when the panel appears.
        this.scrollToSelected();
        this.setVisibility(VISIBLE);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the description with GONE
     * and frees its space; any other text shows it.
     */
    public void setDesc(final String s) {
        this.binding.descText.setText(s);
        this.binding.descText.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
    }

    public void setSelectCallback(final ResultCallback<Request2> selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setTitleString(final String text) {
        this.binding.titleText.setText(text);
    }

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
