/*
 * Settings screen for AEB that lists the shot count, the stop step and whether the AEB bar is
 * displayed. onCreate inflates the layout and checks every required view, then sets the screen's
 * content and binds the click rows through SettingAebActivity_ViewBinding. It fills both labels
 * and the display toggle from CameraSettings, and builds one Request2 option list per setting from
 * AebOptions, with the stored value preselected. Tapping a row opens its SettingListLayout picker,
 * whose select callbacks are attached in onCreate. The display toggle writes to the same
 * CameraSettings preferences that AEBLayout.updateVisibility reads through isShowAeb.
 */
package com.prilaren.zendavo.function.promode.aeb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import aeboptions.AebCountSelectCallback;
import aeboptions.AebOptions;

import app.clicks.BaseCameraActivity;
import app.data.Request2;
import app.task.FilterOrAebCallback;

import app.ui.binding.SettingAebBinding;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaren.zendavo.ad.BannerAdView;
import com.prilaren.zendavo.setting.layout.SettingListLayout;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import app.billing.CameraSettings;

import java.util.ArrayList;
import java.util.List;

public class SettingAebActivity extends BaseCameraActivity {
    public static final int DEFAULT_CODE = 0;

    public SettingAebBinding binding;
    /**
     * Filled once in onCreate, with one entry per AebOptions step, in list order.
     */
    public final ArrayList<Request2> stepOptions = new ArrayList<>();
    /**
     * Filled once in onCreate, with one entry per AebOptions count; each entry's index is its
     * position in that list.
     */
    public final ArrayList<Request2> countOptions = new ArrayList<>();


    @OnClick
    public void onClickAEBDisplay() {
        // The new value is the opposite of the current isShowAeb result, stored under
        // KEY_SHOW_AEB, and the toggle's selected state mirrors it.
        boolean showAeb = !CameraSettings.getInstance().isShowAeb();
        CameraSettings.preferences.putBoolean("KEY_SHOW_AEB", showAeb);
        binding.ivDisplayAeb.setSelected(showAeb);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.activity_setting_aeb, null, false);
        // i is reassigned before each lookup, so if any view is missing the exception below names
        // that view's id.
        int i = R.id.aeb_count_layout;
        SettingListLayout aebCountLayout = ViewBindings.findChildViewById(inflate, R.id.aeb_count_layout);
        if (aebCountLayout != null) {
            i = R.id.aeb_step_layout;
            SettingListLayout aebStepLayout = ViewBindings.findChildViewById(inflate, R.id.aeb_step_layout);
            if (aebStepLayout != null) {
                i = R.id.fl_ad_container;
                // Several views, such as this one and the row layouts, are only checked for
                // presence and are not stored; the rows get their clicks from ButterKnife.bind
                // below.
                BannerAdView bannerAdView = ViewBindings.findChildViewById(inflate, R.id.fl_ad_container);
                if (bannerAdView != null) {
                    i = R.id.iv_display_aeb;
                    ImageView ivDisplayAeb = ViewBindings.findChildViewById(inflate, R.id.iv_display_aeb);
                    if (ivDisplayAeb != null) {
                        i = R.id.iv_setting_back;
                        ImageView ivSettingBack = ViewBindings.findChildViewById(inflate, R.id.iv_setting_back);
                        if (ivSettingBack != null) {
                            i = R.id.ll_aeb_count;
                            LinearLayout llAebCount = ViewBindings.findChildViewById(inflate, R.id.ll_aeb_count);
                            if (llAebCount != null) {
                                i = R.id.ll_aeb_display;
                                LinearLayout llAebDisplay = ViewBindings.findChildViewById(inflate, R.id.ll_aeb_display);
                                if (llAebDisplay != null) {
                                    i = R.id.ll_aeb_step;
                                    LinearLayout llAebStep = ViewBindings.findChildViewById(inflate, R.id.ll_aeb_step);
                                    if (llAebStep != null) {
                                        i = R.id.ll_container;
                                        LinearLayout llContainer = ViewBindings.findChildViewById(inflate, R.id.ll_container);
                                        if (llContainer != null) {
                                            i = R.id.rl_setting_top;
                                            RelativeLayout rlSettingTop = ViewBindings.findChildViewById(inflate, R.id.rl_setting_top);
                                            if (rlSettingTop != null) {
                                                i = R.id.tv_aeb_count;
                                                AppUITextView tvAebCount = ViewBindings.findChildViewById(inflate, R.id.tv_aeb_count);
                                                if (tvAebCount != null) {
                                                    i = R.id.tv_aeb_step;
                                                    AppUITextView tvAebStep = ViewBindings.findChildViewById(inflate, R.id.tv_aeb_step);
                                                    if (tvAebStep != null) {
                                                        RelativeLayout root = (RelativeLayout) inflate;
                                                        binding = new SettingAebBinding(root, aebCountLayout, aebStepLayout, ivDisplayAeb, tvAebCount, tvAebStep);
                                                        // setContentView must run before
                                                        // ButterKnife.bind(this), which looks up views in
                                                        // the activity's window.
                                                        setContentView(root);
                                                        ButterKnife.bind(this);

                                                        //aeb count
                                                        int aebCount = CameraSettings.getInstance().getAebCount();
                                                        // The empty-string concatenation turns the int count
                                                        // into its decimal text.
                                                        binding.tvAebCount.setText("" + aebCount);
                                                        String aebStep = CameraSettings.getInstance().getAebStep();
                                                        binding.tvAebStep.setText(aebStep);
                                                        binding.ivDisplayAeb.setSelected(CameraSettings.getInstance().isShowAeb());


                                                        List<Integer> counts = AebOptions.Holder.INSTANCE.counts;
                                                        // Remains null if the stored count matches no
                                                        // option, in which case setItems receives no
                                                        // selection.
                                                        Request2 selectedItem = null;
                                                        int k = 0;
                                                        while (k < counts.size()) {
                                                            Integer item = counts.get(k);
                                                            String countKey = "" + item;
                                                            // The loop index k becomes the item's id, so item
                                                            // ids match positions in counts.
                                                            Request2 settingItem = new Request2(k, countKey);
                                                            countOptions.add(settingItem);
                                                            // item is an Integer and is unboxed here, so this
                                                            // compares numeric values. For example, a stored
                                                            // count equal to counts.get(1) selects the second
                                                            // item.
                                                            if (item == CameraSettings.getInstance().getAebCount()) {
                                                                selectedItem = settingItem;
                                                            }
                                                            k ++;
                                                        }

                                                        binding.aebCountLayout.setTitle(getString(R.string.Number_of_Images));
                                                        binding.aebCountLayout.setItems(countOptions, selectedItem);
                                                        // The callback receives the same counts list whose
                                                        // positions match the Request2 ids built above.
                                                        binding.aebCountLayout.setSelectCallback(new AebCountSelectCallback(this, counts));


                                                        List<String> steps = AebOptions.Holder.INSTANCE.steps;
                                                        // Reset so that a step with no match is not given
                                                        // the count selection left over from the loop above.
                                                        selectedItem = null;
                                                        int j= 0;
                                                        while (j < steps.size()) {
                                                            String item = steps.get(j);
                                                            Request2 settingItem = new Request2(j, item);
                                                            stepOptions.add(settingItem);
                                                            // TextUtils.equals treats two nulls as equal and
                                                            // never throws on a null argument.
                                                            if (TextUtils.equals(item, CameraSettings.getInstance().getAebStep())) {
                                                                selectedItem = settingItem;
                                                            }
                                                            j++;
                                                        }

                                                        binding.aebStepLayout.setTitle(getString(R.string.How_Many_Stops));
                                                        binding.aebStepLayout.setItems(stepOptions, selectedItem);
                                                        binding.aebStepLayout.setSelectCallback(new FilterOrAebCallback(this, 1));

                                                        markReturnFromAd();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @OnClick
    public void onClickAEBCount() {
        // Opens the count picker that was filled in onCreate; onCreate must have completed, since
        // binding is set there.
        binding.aebCountLayout.show();
    }

    @OnClick
    public void onClickAEBStep() {
        binding.aebStepLayout.show();
    }

    @OnClick
    public void onClickBack() {
        finish();
    }

    @Override
    public final String getBannerTag() {
        // Returns a fixed tag that does not depend on any state.
        return "设置子页";
    }

}
