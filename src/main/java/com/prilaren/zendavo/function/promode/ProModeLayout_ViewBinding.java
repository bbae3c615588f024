/*
 * Finds the five pro-mode tabs, the click mask and the auto control inside source, and gives each
 * a debounced listener that calls back into target. All five tabs go to onClickProTab with the
 * clicked view, so target tells them apart by that view. Utils.findRequiredView throws when an id
 * is missing, naming the handler method in its message, so the binding fails at construction.
 */
package com.prilaren.zendavo.function.promode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.risingcabbage.hd.camera.R;

public class ProModeLayout_ViewBinding implements Unbinder {
    public ProModeLayout_ViewBinding(final ProModeLayout target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.rl_tab_ev, "method 'onClickProTab'");
        rlTabEv = view;
        view.setOnClickListener(new ProModeTabEvClickListener(target));

        view = Utils.findRequiredView(source, R.id.rl_tab_iso, "method 'onClickProTab'");
        rlTabIso = view;
        view.setOnClickListener(new ProModeTabIsoClickListener(target));

        view = Utils.findRequiredView(source, R.id.rl_tab_s, "method 'onClickProTab'");
        rlTabS = view;
        view.setOnClickListener(new ProModeTabSClickListener(target));

        view = Utils.findRequiredView(source, R.id.rl_tab_f, "method 'onClickProTab'");
        rlTabF = view;
        view.setOnClickListener(new ProModeTabFClickListener(target));

        view = Utils.findRequiredView(source, R.id.rl_tab_wb, "method 'onClickProTab'");
        rlTabWb = view;
        view.setOnClickListener(new ProModeTabWbClickListener(target));

        view = Utils.findRequiredView(source, R.id.v_promode_click_mask, "method 'onClickBottomEmptyMask'");
        vPromodeClickMask = view;
        view.setOnClickListener(new BottomEmptyMaskClickListener(target));

        view = Utils.findRequiredView(source, R.id.turn_auto, "method 'onClickAuto'");
        turnAuto = view;
        view.setOnClickListener(new AutoClickListener(target));
    }

    /**
     * Each field is set once in the constructor to the view looked up for it.
     */
    public View rlTabEv;
    public View rlTabIso;
    public View rlTabS;
    public View rlTabF;
    public View rlTabWb;
    public View vPromodeClickMask;
    public View turnAuto;


    /**
     * The layout lives as long as its screen, so nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
