/*
 * Fills a bottom pop-up's list with capture-size labels and tracks which one is selected.
 * setSizeData is the entry point: setSettingSizeInfoList turns each ImageMeta into a Request2
 * labelled width x height, and setSelData picks the matching Request2 by index. The adapter then
 * gets the list and the selection, and the view scrolls to it. sizes, sizeInfoList and
 * selectedSize are shared by these methods and by scrollToSelected and show. The constructor must
 * finish first, since it creates the adapter and the binding that the list methods use.
 */
package com.prilaren.zendavo.setting.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import app.ui.binding.RecyclerHolder;

import camera.gesture.ResultCallback;

import app.billing.CameraSettings;

import app.camera.engine.TransportBackendDispatcher;
import app.clicks.MultiActionClickListener2;

import java.util.ArrayList;
import java.util.List;

import app.media.MathUtils;

import app.analytics.ScreenUtil;

import app.ui.adapter2.SelectableListAdapter;

import app.data.ImageMeta;
import app.data.Request2;

import popup.DividerItemDecoration;
import app.ui.widget.SizeAdapter;

import androidx.viewbinding.ViewBindings;

/**
 * Bottom pop-up that lists capture sizes. Entry i of sizes is built from entry i of sizeInfoList,
 * so both lists must stay in the same order.
 */
public class SettingSizeLayout extends RelativeLayout {
    public SizeAdapter adapter;
    /**
     * Rebuilt as a new list on each non-null setSettingSizeInfoList and never cleared in place.
     */
    public ArrayList<Request2> sizes;
    public List<ImageMeta> sizeInfoList;
    /**
     * Null until setSelData finds a match. A kept selection comes from an earlier sizes list, so
     * after a rebuild it is found again only if Request2.equals matches an element of the new
     * list.
     */
    public Request2 selectedSize;
    public ResultCallback<ImageMeta> selectCallback;
    public RecyclerHolder binding;

    public SettingSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Both lists start empty, so on a fresh layout scrollToSelected gets -1 from indexOf(null)
        // and does not scroll.
        this.sizes = new ArrayList<>();
        this.sizeInfoList = new ArrayList<>();
        //导入布局
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_setting_size, this);
        // Each lookup records its id so that a missing view can be reported below
        int missingId = R.id.iv_pop_size_cancel;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(this, R.id.iv_pop_size_cancel);
        if (closeButton != null) {
            missingId = R.id.rl_pop_top;
            // rl_pop_top, and setting_pop_panel below, are only checked for presence; neither is
            // passed to the binding.
            if (ViewBindings.findChildViewById(this, R.id.rl_pop_top) != null) {
                missingId = R.id.rv_size;
                RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(this, R.id.rv_size);
                if (listView != null) {
                    missingId = R.id.setting_pop_panel;
                    if (ViewBindings.findChildViewById(this, R.id.setting_pop_panel) != null) {
                        missingId = R.id.tv_size_title;
                        AppUIBoldTextView titleText = (AppUIBoldTextView) ViewBindings.findChildViewById(this, R.id.tv_size_title);
                        if (titleText != null) {
                            //绑定UI
                            this.binding = new RecyclerHolder(this, closeButton, listView, titleText);
                            ButterKnife.bind(this, this);
                            this.binding.container.setBackgroundColor(Color.parseColor("#CC0A0A0A"));
                            // One listener serves the background and the binding's coverImage, so
                            // both taps share the same handling.
                            MultiActionClickListener2 clickListener = new MultiActionClickListener2(6, this);
                            this.binding.container.setOnClickListener(clickListener);
                            this.binding.coverImage.setOnClickListener(clickListener);
                            final LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
                            this.adapter = new SizeAdapter();
                            this.binding.listView.setLayoutManager(manager);
                            this.binding.listView.setAdapter(this.adapter);
                            //设置列表分隔线
                            final DividerItemDecoration divider = new DividerItemDecoration(this.getContext(), ScreenUtil.dpToPx(1.0f), Color.parseColor("#39393A"));
                            this.binding.listView.addItemDecoration(divider);
                            // Row selections go to a TransportBackendDispatcher that holds this
                            // layout.
                            this.adapter.itemSelectListener = new TransportBackendDispatcher(this);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then names that first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    public final void setSizeData(final List<ImageMeta> list, final ImageMeta settingSizeInfo) {
        // The list must be replaced before the selection is set, because setSelData maps by index
        // into the sizes it builds.
        this.setSettingSizeInfoList(list);
        this.setSelData(settingSizeInfo);
        final SelectableListAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        if (this.sizes == null) {
            return;
        }
        // The adapter gets the sizes list itself. The next setSettingSizeInfoList makes a new list
        // rather than clearing this one, so the adapter keeps its current rows until setItems is
        // called again.
        adapter.setItems(this.sizes);
        this.adapter.select(this.selectedSize, false);
        this.scrollToSelected();
    }

    public final void scrollToSelected() {
        if (this.sizes == null) {
            return;
        }
        final int indexOf = this.sizes.indexOf(this.selectedSize);
        if (indexOf >= 0) {
            this.binding.listView.scrollToPosition(indexOf);
        }
    }

    public final void show() {
        this.scrollToSelected();
        // Scrolls before becoming visible.
        this.setVisibility(VISIBLE);
    }

    /**
     * The match uses ImageMeta.equals through indexOf. For example, with sizeInfoList [A, B, C]
     * and an argument equal to B, index 1 selects sizes.get(1), the label built from B. Because
     * sizeInfoList is the caller's own list, later changes to it are not mirrored in sizes, so the
     * two can differ in length; the bound check covers that.
     */
    public void setSelData(final ImageMeta settingSizeInfo) {
        if (this.sizes != null && !this.sizes.isEmpty() && this.sizeInfoList != null) {
            // The selection is found by its index in sizeInfoList and then taken from sizes at
            // that index. If it is not found, or the list is empty, the previous selectedSize is
            // kept.
            final int index = this.sizeInfoList.indexOf(settingSizeInfo);
            if (index >= 0 && index < this.sizes.size()) {
                this.selectedSize = this.sizes.get(index);
            }
        }
    }

    public void setSettingSizeInfoList(final List<ImageMeta> sizeInfoList) {
        // A null list is ignored, so the previous list and sizes stay in place.
        if (sizeInfoList == null) {
            return;
        }
        // The caller's list is kept by reference, and sizes is rebuilt from it in the same order.
        this.sizeInfoList = sizeInfoList;
        this.sizes = new ArrayList<>();
        if (this.sizeInfoList != null) {
            // Each element must be non-null, since its fields are read directly.
            for (final ImageMeta settingSizeInfo : this.sizeInfoList) {
                Rect rect;
                // An enabled entry uses offset and length as the size itself. Rect(0, 0, offset,
                // length) has width offset and height length, so 4000 and 3000 give "4000x3000".
                if (settingSizeInfo.enabled) {
                    rect = new Rect(0, 0, settingSizeInfo.offset, settingSizeInfo.length);
                } else {
                    // Otherwise the label uses the width and height of the Rect that
                    // MathUtils.cropRectEven returns for offset, length and the aspect ratio
                    // CameraSettings gives for type.
                    rect = MathUtils.cropRectEven(settingSizeInfo.offset, settingSizeInfo.length, CameraSettings.getAspectRatio(settingSizeInfo.type));
                }
                this.sizes.add(new Request2(settingSizeInfo.path, rect.width() + "x" + rect.height()));
            }
        }
    }

    public void setSelectCallback(final ResultCallback<ImageMeta> selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setTitle(final String text) {
        this.binding.titleText.setText(text);
    }

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
