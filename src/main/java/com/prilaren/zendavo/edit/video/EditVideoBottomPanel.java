/*
 * Bottom panel of the video editor. The constructor inflates its layout, checks and binds six
 * required children, and fails fast if any is missing. The setters pass the trim background,
 * duration and listeners through. getDataList builds the adjust parameter list once.
 * updateProgress maps the current play time onto the trim view's progress.
 */
package com.prilaren.zendavo.edit.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import butterknife.ButterKnife;

import com.prilaren.zendavo.view.EditVideoTrimView;
import com.prilaren.zendavo.view.RadiusRelativeLayout;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import editvideo.EditAdjustState;
import app.analytics.Analytics;
import anim.PanelAnimator;
import coroutines.EditorHelper;
import app.ui.binding.EditVideoBottomPanelBinding;
import app.edit.adjust.ItemListAdapter;
import app.edit.adjust.ParamItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditVideoBottomPanel extends FrameLayout {
    public final EditVideoBottomPanelBinding binding;

    public SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());
    public final Date tempDate = new Date();

    /**
     * Built lazily by getDataList and reused afterwards. It stays null until the first call.
     */
    public ArrayList dataList;
    public ItemListAdapter adapter;
    public TrimListener trimListener;
    public PanelAnimator adjustPanelAnimator, trimPanelAnimator;
    public EditAdjustState editState;
    public app.videoedit.EditVideoState mediaInfo;
    public Runnable toastListener;

    public EditVideoBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this panel (third argument true) makes the inflated children descendants of
        // it, so the lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.layout_edit_video_bottom_panel, this, true);
        // id always holds the ID currently being looked up, so the exception after the chain names
        // the first missing view.
        int id = R.id.edit_video_trim_view;
        EditVideoTrimView trimView = (EditVideoTrimView) ViewBindings.findChildViewById(this, R.id.edit_video_trim_view);
        if (trimView != null) {
            id = R.id.rl_edit_param;
            RadiusRelativeLayout editParamLayout = (RadiusRelativeLayout) ViewBindings.findChildViewById(this, R.id.rl_edit_param);
            if (editParamLayout != null) {
                id = R.id.rl_trim;
                RelativeLayout trimLayout = (RelativeLayout) ViewBindings.findChildViewById(this, R.id.rl_trim);
                if (trimLayout != null) {
                    id = R.id.rv_edit_param;
                    RecyclerView editParamList = (RecyclerView) ViewBindings.findChildViewById(this, R.id.rv_edit_param);
                    if (editParamList != null) {
                        id = R.id.tv_trim_video_time;
                        AppUITextView trimTimeText = (AppUITextView) ViewBindings.findChildViewById(this, R.id.tv_trim_video_time);
                        if (trimTimeText != null) {
                            id = R.id.v_edit_click_mask;
                            View clickMask = ViewBindings.findChildViewById(this, R.id.v_edit_click_mask);
                            if (clickMask != null) {
                                // Reached only when all six children exist, so the final binding
                                // never holds a missing view.
                                this.binding = new EditVideoBottomPanelBinding(this, trimView, editParamLayout,
                                        trimLayout, editParamList, trimTimeText, clickMask);
                                ButterKnife.bind(this, this);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // 缺少必需的子视图
        String resourceName = getResources().getResourceName(id);
        // Thrown from the constructor, so inflating a layout that lacks any required child fails
        // at once.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void updateProgress() {
        // The float cast avoids integer division. A playerTime of 2,500,000 over a duration of
        // 10,000,000 gives 0.25. editState must be assigned before this runs.
        binding.trimView.setProgress((float) editState.playerTime / editState.settings.duration);
    }

    // 编辑参数列表
    public List<ParamItem> getDataList() {
        // Built on the first call only. Later calls return the same list, so changes made to it
        // persist.
        if (dataList == null) {
            dataList = new ArrayList<>();
            // The first entry is a trim item with ID -1 that starts hidden. The remaining fourteen
            // come from EditorHelper in the fixed order below.
            ParamItem item = new ParamItem(-1L, Analytics.getString(R.string.edit_adjust_feature_name_trim), R.drawable.photo_tab_btn_trim_n);
            item.visible = false;
            dataList.add(item);
            dataList.add(EditorHelper.findAdjustParam(0L));
            dataList.add(EditorHelper.findAdjustParam(1L));
            dataList.add(EditorHelper.findAdjustParam(9L));
            dataList.add(EditorHelper.findAdjustParam(8L));
            dataList.add(EditorHelper.findAdjustParam(3L));
            dataList.add(EditorHelper.findAdjustParam(19L));
            dataList.add(EditorHelper.findAdjustParam(11L));
            dataList.add(EditorHelper.findAdjustParam(36L));
            dataList.add(EditorHelper.findAdjustParam(4L));
            dataList.add(EditorHelper.findAdjustParam(10L));
            dataList.add(EditorHelper.findAdjustParam(2L));
            dataList.add(EditorHelper.findAdjustParam(12L));
            dataList.add(EditorHelper.findAdjustParam(6L));
            dataList.add(EditorHelper.findAdjustParam(7L));
        }
        return dataList;
    }

    public interface TrimListener {
    }

    public void setDurationUs(float durationUs) {
        // Forwarded straight to the trim view. This panel keeps no copy.
        binding.trimView.setDurationUs(durationUs);
    }

    public void setToastListener(Runnable listener) {
        this.toastListener = listener;
    }

    public void setTrimBg(Bitmap bgBitmap) {
        binding.trimView.setBgBitmap(bgBitmap);
    }

    public void setTrimVideoListener(TrimListener trimListener) {
        this.trimListener = trimListener;
    }
}
