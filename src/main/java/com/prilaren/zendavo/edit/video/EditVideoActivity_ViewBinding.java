/*
 * Wires the editor screen's buttons to EditVideoActivity handlers. The constructor looks up each
 * required view under source and gives it a small listener object that calls one activity method.
 * Every button except compare gets a debounced click listener. Compare gets a touch listener so
 * the activity sees every touch event. The looked-up views stay reachable through the public
 * fields.
 */
package com.prilaren.zendavo.edit.video;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.Unbinder;

import com.risingcabbage.hd.camera.R;

import butterknife.internal.Utils;

public class EditVideoActivity_ViewBinding implements Unbinder {
    @SuppressLint("ClickableViewAccessibility")
    public EditVideoActivity_ViewBinding(final EditVideoActivity activity, View source) {
        // findRequiredView throws if the ID is missing under source. The description string only
        // names the target method in that error.
        playButton = Utils.findRequiredView(source, R.id.iv_play, "method 'onClickIvPlay'");
        playButton.setOnClickListener(new PlayClickListener(activity));
        editBackButton = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'onClickEditBack'");
        editBackButton.setOnClickListener(new EditBackClickListener(activity));
        secondaryCancelButton = Utils.findRequiredView(source, R.id.iv_secondary_cancel, "method 'onClickIvSecondaryCancel'");
        secondaryCancelButton.setOnClickListener(new SecondaryCancelClickListener(activity));
        secondaryDoneButton = Utils.findRequiredView(source, R.id.iv_secondary_done, "method 'onClickIvSecondaryDone'");
        secondaryDoneButton.setOnClickListener(new SecondaryDoneClickListener(activity));
        undoButton = Utils.findRequiredView(source, R.id.iv_edit_undo, "method 'onClickUndo'");
        undoButton.setOnClickListener(new UndoClickListener(activity));
        redoButton = Utils.findRequiredView(source, R.id.iv_edit_redo, "method 'onClickRedo'");
        redoButton.setOnClickListener(new RedoClickListener(activity));
        saveButton = Utils.findRequiredView(source, R.id.iv_edit_save, "method 'onClickSave'");
        saveButton.setOnClickListener(new SaveClickListener(activity));
        loadingCancelButton = Utils.findRequiredView(source, R.id.tv_loading_cancel, "method 'onClickLoadingCancel'");
        loadingCancelButton.setOnClickListener(new LoadingCancelClickListener(activity));
        mirrorButton = Utils.findRequiredView(source, R.id.iv_mirror, "method 'onClickIvMirror'");
        mirrorButton.setOnClickListener(new MirrorClickListener(activity));
        // This is a touch listener rather than a click listener, so both press and release reach
        // onTouchIvCompare.
        compareButton = Utils.findRequiredView(source, R.id.iv_compare, "method 'onTouchIvCompare'");
        compareButton.setOnTouchListener(new CompareTouchListener(activity));
    }

    @Override public void unbind() {
    }

    public View loadingCancelButton;
    public View secondaryCancelButton;
    public View secondaryDoneButton;
    public View undoButton;
    public View redoButton;
    public View saveButton;
    public View editBackButton;
    public View mirrorButton;
    public View compareButton;
    public View playButton;
}
