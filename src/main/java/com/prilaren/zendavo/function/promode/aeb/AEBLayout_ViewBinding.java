/*
 * Connects the two AEBLayout text views to its count and step handlers, and detaches those
 * listeners again on unbind.
 */
package com.prilaren.zendavo.function.promode.aeb;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.risingcabbage.hd.camera.R;

public class AEBLayout_ViewBinding implements Unbinder {

    public View countView;

    public View stepView;

    public AEBLayout_ViewBinding(AEBLayout target, View source) {

        // findRequiredView fails if the id is absent; the text only describes the target method
        // for that error.
        View countButton = Utils.findRequiredView(source, R.id.tv_aeb_count, "method 'onClickAebCount'");
        this.countView = countButton;
        countButton.setOnClickListener(new CountClickListener(target));

        View stepButton = Utils.findRequiredView(source, R.id.tv_aeb_step, "method 'onClickAebStep'");
        this.stepView = stepButton;
        stepButton.setOnClickListener(new StepClickListener(target));
    }

    @Override
    public void unbind() {
        // Clears each listener before dropping the view reference, so the views no longer point at
        // the layout.
        countView.setOnClickListener(null);
        countView = null;
        stepView.setOnClickListener(null);
        stepView = null;
    }
}
