/*
 * In its constructor, finds each clickable view of the save screen with Utils.findRequiredView and
 * attaches a debouncing listener that forwards to the matching activity method. The string
 * argument names that method in the error thrown when the view is missing. Six share views all
 * forward to onClickShare, which tells them apart by view id.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.Unbinder;

import com.risingcabbage.hd.camera.R;

import butterknife.internal.Utils;

public class ExportVideoAndResultActivity_ViewBinding implements Unbinder {
    /**
     * Each bound view is kept in its own field alongside the listener set on it.
     */
    public View resultBackView;
    public View resultImageView;
    public View resultNextView;
    public View insShareView;
    public View whatsappShareView;
    public View qqShareView;
    public View wechatShareView;
    public View systemShareView;
    public View fbShareView;

    public ExportVideoAndResultActivity_ViewBinding(ExportVideoAndResultActivity target, View source) {
        resultBackView = Utils.findRequiredView(source, R.id.iv_result_back, "method 'onClickResultBack'");
        resultBackView.setOnClickListener(new ResultBackListener(target));
        resultImageView = Utils.findRequiredView(source, R.id.iv_result, "method 'onClickIvResult'");
        resultImageView.setOnClickListener(new ResultImageListener(target));
        resultNextView = Utils.findRequiredView(source, R.id.iv_result_next, "method 'onClickResultNext'");
        resultNextView.setOnClickListener(new ResultNextListener(target));
        // Each share view gets its own listener class, yet every one of them calls the same
        // onClickShare with the clicked view.
        insShareView = Utils.findRequiredView(source, R.id.share_view_ins, "method 'onClickShare'");
        insShareView.setOnClickListener(new InsShareListener(target));
        whatsappShareView = Utils.findRequiredView(source, R.id.share_view_whatsapp, "method 'onClickShare'");
        whatsappShareView.setOnClickListener(new WhatsappShareListener(target));
        qqShareView = Utils.findRequiredView(source, R.id.share_view_qq, "method 'onClickShare'");
        qqShareView.setOnClickListener(new QqShareListener(target));
        wechatShareView = Utils.findRequiredView(source, R.id.share_view_wechat, "method 'onClickShare'");
        wechatShareView.setOnClickListener(new WechatShareListener(target));
        systemShareView = Utils.findRequiredView(source, R.id.share_view_system, "method 'onClickShare'");
        systemShareView.setOnClickListener(new SystemShareListener(target));
        fbShareView = Utils.findRequiredView(source, R.id.share_view_fb, "method 'onClickShare'");
        fbShareView.setOnClickListener(new FbShareListener(target));
    }

    @Override public void unbind() {
    }
}
