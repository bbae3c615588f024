/*
 * Wires AFBLayout's two tap handlers: the view rl_afb_src calls onClickAfbSrc and the target
 * circle calls onClickAfbTarget, each through a debouncing listener. Both views are required, so
 * binding fails if either is missing. unbind detaches both listeners and drops the references, and
 * a second call does nothing.
 */
package com.prilaren.zendavo.function.promode.afb;

import android.view.View;

import butterknife.Unbinder;

import com.risingcabbage.hd.camera.R;

import butterknife.internal.Utils;

public class AFBLayout_ViewBinding implements Unbinder {
    public View target1;
    public View target2;

    public AFBLayout_ViewBinding(AFBLayout target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.rl_afb_src, "method 'onClickAfbSrc'");
        target1 = view;
        view.setOnClickListener(new SourceClickListener(target));
        view = Utils.findRequiredView(source, R.id.afb_circle_target, "method 'onClickAfbTarget'");
        target2 = view;
        view.setOnClickListener(new TargetClickListener(target));
    }

    @Override
    public void unbind() {
        if (target1 != null) {
            target1.setOnClickListener(null);
            target1 = null;
        }
        if (target2 != null) {
            target2.setOnClickListener(null);
            target2 = null;
        }
    }
}
