/*
 * Builds the time-lapse settings menu dialog. onCreate inflates its layout, checks that each
 * required view is present, and wires the binding and click handlers. It then pushes the content
 * below the status bar and fills the total-time and interval items from stored camera settings.
 * The view checks run strictly in order, and a missing view aborts creation with a
 * NullPointerException naming it.
 */
package app.timelapse;

import presets.FpsPresets;

import app.clicks.MultiClickListener;

import app.encode.CompletionCallback;

import app.screen.ProModeMenuBinding;

import app.dialog.BaseDialog;

import app.media.ViewUtils;

import app.media.MathUtils;

import app.billing.CameraSettings;


import app.display.StatusBarUtils;

import album.ui.ViewClickDispatcher;

import timelapse.ParamItem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ProModeMenuDialog extends BaseDialog {
    /**
     * Assigned in onCreate only after every view check passes, so it stays null if onCreate
     * throws; code using it must run after onCreate.
     */
    public ProModeMenuBinding binding;
    public int lastIndex;
    public CompletionCallback resultListener;

    /**
     * The context goes straight to BaseDialog; no views exist until onCreate runs.
     */
    public ProModeMenuDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with no parent and without attaching, so the root gets layout params only when
        // setContentView adds it to the dialog window.
        View root = inflater.inflate(R.layout.controls_tl_menu_dialog, null, false);
        // missingId always holds the id about to be looked up. When any lookup returns null, the
        // nested ifs fall through to the throw at the end with that id, so the first absent view
        // in this order is the one reported.
        int missingId = R.id.cl_top_bar;
        // The top bar, the icon views, the card, the linear layout and the two plain text views
        // are only checked for presence; none of them is passed to the binding.
        if (((ConstraintLayout) ViewUtils.findViewByIdRecursive(root, R.id.cl_top_bar)) != null) {
            missingId = R.id.iv_tl_menu_a;
            if (((ImageView) ViewUtils.findViewByIdRecursive(root, R.id.iv_tl_menu_a)) != null) {
                missingId = R.id.iv_lens_switch;
                if (((ImageView) ViewUtils.findViewByIdRecursive(root, R.id.iv_lens_switch)) != null) {
                    missingId = R.id.iv_flash;
                    if (((ImageView) ViewUtils.findViewByIdRecursive(root, R.id.iv_flash)) != null) {
                        missingId = R.id.iv_setting_item_switch;
                        if (((ImageView) ViewUtils.findViewByIdRecursive(root, R.id.iv_setting_item_switch)) != null) {
                            missingId = R.id.iv_mode;
                            if (((ImageView) ViewUtils.findViewByIdRecursive(root, R.id.iv_mode)) != null) {
                                missingId = R.id.iv_size;
                                if (((ImageView) ViewUtils.findViewByIdRecursive(root, R.id.iv_size)) != null) {
                                    // The root is cast only after the first seven checks; a layout
                                    // whose root is not a RelativeLayout fails here with
                                    // ClassCastException instead of the missing-view error.
                                    RelativeLayout rootLayout = (RelativeLayout) root;
                                    missingId = R.id.tab_tl_menu_total;
                                    ProModeMenuItemView totalTimeItem = (ProModeMenuItemView) ViewUtils.findViewByIdRecursive(root, R.id.tab_tl_menu_total);
                                    if (totalTimeItem != null) {
                                        missingId = R.id.tab_tl_menu_interval;
                                        ProModeMenuItemView intervalItem = (ProModeMenuItemView) ViewUtils.findViewByIdRecursive(root, R.id.tab_tl_menu_interval);
                                        if (intervalItem != null) {
                                            missingId = R.id.rl_tl_menu_first;
                                            RelativeLayout firstOption = (RelativeLayout) ViewUtils.findViewByIdRecursive(root, R.id.rl_tl_menu_first);
                                            if (firstOption != null) {
                                                missingId = R.id.rl_tl_menu_second;
                                                RelativeLayout secondOption = (RelativeLayout) ViewUtils.findViewByIdRecursive(root, R.id.rl_tl_menu_second);
                                                if (secondOption != null) {
                                                    missingId = R.id.rl_tl_menu_third;
                                                    RelativeLayout thirdOption = (RelativeLayout) ViewUtils.findViewByIdRecursive(root, R.id.rl_tl_menu_third);
                                                    if (thirdOption != null) {
                                                        missingId = R.id.cv_tl_menu;
                                                        if (((CardView) ViewUtils.findViewByIdRecursive(root, R.id.cv_tl_menu)) != null) {
                                                            missingId = R.id.ll_tl_menu;
                                                            if (((LinearLayout) ViewUtils.findViewByIdRecursive(root, R.id.ll_tl_menu)) != null) {
                                                                missingId = R.id.tv_tl_menu_action;
                                                                AppUIBoldTextView actionText = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(root, R.id.tv_tl_menu_action);
                                                                if (actionText != null) {
                                                                    missingId = R.id.tv_tl_menu_a;
                                                                    if (((AppUITextView) ViewUtils.findViewByIdRecursive(root, R.id.tv_tl_menu_a)) != null) {
                                                                        missingId = R.id.tv_tl_menu_b;
                                                                        if (((AppUITextView) ViewUtils.findViewByIdRecursive(root, R.id.tv_tl_menu_b)) != null) {
                                                                            // The root layout fills both of the binding's first
                                                                            // two arguments, followed by the six views kept
                                                                            // above.
                                                                            this.binding = new ProModeMenuBinding(rootLayout, rootLayout, totalTimeItem, intervalItem, firstOption, secondOption, thirdOption, actionText);
                                                                            this.setContentView(rootLayout);
                                                                            // Cancelable, so the back key dismisses the dialog.
                                                                            this.setCancelable(true);
                                                                            // The cast needs mainLayout's params to be
                                                                            // MarginLayoutParams or a subclass; otherwise a
                                                                            // ClassCastException ends onCreate.
                                                                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.binding.mainLayout.getLayoutParams();
                                                                            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this.getContext());
                                                                            // The status bar height is added to the margin from
                                                                            // the layout, so for example a 16px margin plus a
                                                                            // 72px status bar gives 88px, keeping the menu below
                                                                            // the bar.
                                                                            layoutParams.topMargin += statusBarHeight;
                                                                            this.binding.mainLayout.setLayoutParams(layoutParams);
                                                                            // setupWindow runs after setContentView and the
                                                                            // margin change.
                                                                            this.setupWindow();
                                                                            // The root view and the action text each get a
                                                                            // listener built from an integer code and this
                                                                            // dialog, so their handlers can act on this
                                                                            // instance.
                                                                            this.binding.rootView.setOnClickListener(new MultiClickListener(8, this));
                                                                            this.binding.actionText.setOnClickListener(new ViewClickDispatcher(9, this));
                                                                            ProModeMenuBinding views = this.binding;
                                                                            // Hiding all three options and then showing the
                                                                            // first leaves only the first visible, whatever the
                                                                            // layout declared.
                                                                            app.analytics.ViewUtils.setInvisibleAll(views.firstOption, views.secondOption, views.thirdOption);
                                                                            this.binding.firstOption.setVisibility(View.VISIBLE);

                                                                            // getInstance is called with its result dropped,
                                                                            // ahead of each static read of the time-lapse
                                                                            // settings.
                                                                            CameraSettings.getInstance();
                                                                            int time = CameraSettings.getTimeLapseTotalTime();
                                                                            // A positive total is shown as whole minutes by
                                                                            // integer division, so 300 becomes 5min and 90
                                                                            // becomes 1min. Zero or a negative value switches to
                                                                            // type 3 with an icon and sets no text.
                                                                            if (time > 0) {
                                                                                binding.totalTimeItem.setType(0);
                                                                                binding.totalTimeItem.setParamValue(time / 60 + "min");
                                                                            } else {
                                                                                binding.totalTimeItem.setType(3);
                                                                                binding.totalTimeItem.setIconBelow(R.drawable.controls_ic_227);
                                                                            }

                                                                            CameraSettings.getInstance();
                                                                            // The loop stops at the first preset that
                                                                            // nearlyEqual accepts against the stored interval;
                                                                            // when the iterator runs out, chosenSpeed is null.
                                                                            float speed = CameraSettings.getTimeLapseInterval();
                                                                            ArrayList speedList = FpsPresets.getIntervalOptions();
                                                                            Iterator iterator = speedList.iterator();

                                                                            ParamItem chosenSpeed;
                                                                            while (true) {
                                                                                if (iterator.hasNext()) {
                                                                                    ParamItem item = (ParamItem) iterator.next();
                                                                                    if (!MathUtils.nearlyEqual(item.value, speed)) {
                                                                                        continue;
                                                                                    }

                                                                                    chosenSpeed = item;
                                                                                    break;
                                                                                }

                                                                                // Reached only when hasNext is false, that is, when
                                                                                // the list is empty or no item matched.
                                                                                chosenSpeed = null;
                                                                                break;
                                                                            }

                                                                            // With no matching preset, the interval item keeps
                                                                            // whatever value the layout gave it.
                                                                            if (chosenSpeed != null) {
                                                                                binding.intervalItem.setParamValue(chosenSpeed.title);
                                                                            }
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
                        }
                    }
                }
            }
        }

        // getResourceName returns the full package:type/entry name, so the message points at the
        // exact view id the layout lacks.
        String resourceName = root.getResources().getResourceName(missingId);
        // Every missing view ends in this same exception type, so callers see one failure kind for
        // any required id.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
