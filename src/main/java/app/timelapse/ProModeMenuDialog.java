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

import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ProModeMenuDialog extends BaseDialog {
    public ProModeMenuBinding binding;
    public int lastIndex;
    public CompletionCallback resultListener;

    public ProModeMenuDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater inflater = this.getLayoutInflater();
        View root = inflater.inflate(2131492987, null, false);
        int missingId = 2131296449;
        if (((ConstraintLayout) ViewUtils.findViewByIdRecursive(root, 2131296449)) != null) {
            missingId = 2131296597;
            if (((ImageView) ViewUtils.findViewByIdRecursive(root, 2131296597)) != null) {
                missingId = 2131296653;
                if (((ImageView) ViewUtils.findViewByIdRecursive(root, 2131296653)) != null) {
                    missingId = 2131296656;
                    if (((ImageView) ViewUtils.findViewByIdRecursive(root, 2131296656)) != null) {
                        missingId = 2131296684;
                        if (((ImageView) ViewUtils.findViewByIdRecursive(root, 2131296684)) != null) {
                            missingId = 2131296716;
                            if (((ImageView) ViewUtils.findViewByIdRecursive(root, 2131296716)) != null) {
                                missingId = 2131296723;
                                if (((ImageView) ViewUtils.findViewByIdRecursive(root, 2131296723)) != null) {
                                    RelativeLayout rootLayout = (RelativeLayout) root;
                                    missingId = 2131297240;
                                    ProModeMenuItemView totalTimeItem = (ProModeMenuItemView) ViewUtils.findViewByIdRecursive(root, 2131297240);
                                    if (totalTimeItem != null) {
                                        missingId = 2131297241;
                                        ProModeMenuItemView intervalItem = (ProModeMenuItemView) ViewUtils.findViewByIdRecursive(root, 2131297241);
                                        if (intervalItem != null) {
                                            missingId = 2131297291;
                                            RelativeLayout firstOption = (RelativeLayout) ViewUtils.findViewByIdRecursive(root, 2131297291);
                                            if (firstOption != null) {
                                                missingId = 2131297292;
                                                RelativeLayout secondOption = (RelativeLayout) ViewUtils.findViewByIdRecursive(root, 2131297292);
                                                if (secondOption != null) {
                                                    missingId = 2131297293;
                                                    RelativeLayout thirdOption = (RelativeLayout) ViewUtils.findViewByIdRecursive(root, 2131297293);
                                                    if (thirdOption != null) {
                                                        missingId = 2131297299;
                                                        if (((CardView) ViewUtils.findViewByIdRecursive(root, 2131297299)) != null) {
                                                            missingId = 2131297300;
                                                            if (((LinearLayout) ViewUtils.findViewByIdRecursive(root, 2131297300)) != null) {
                                                                missingId = 2131297532;
                                                                AppUIBoldTextView actionText = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(root, 2131297532);
                                                                if (actionText != null) {
                                                                    missingId = 2131297533;
                                                                    if (((AppUITextView) ViewUtils.findViewByIdRecursive(root, 2131297533)) != null) {
                                                                        missingId = 2131297534;
                                                                        if (((AppUITextView) ViewUtils.findViewByIdRecursive(root, 2131297534)) != null) {
                                                                            this.binding = new ProModeMenuBinding(rootLayout, rootLayout, totalTimeItem, intervalItem, firstOption, secondOption, thirdOption, actionText);
                                                                            this.setContentView(rootLayout);
                                                                            this.setCancelable(true);
                                                                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.binding.mainLayout.getLayoutParams();
                                                                            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this.getContext());
                                                                            layoutParams.topMargin += statusBarHeight;
                                                                            this.binding.mainLayout.setLayoutParams(layoutParams);
                                                                            this.setupWindow();
                                                                            this.binding.rootView.setOnClickListener(new MultiClickListener(8, this));
                                                                            this.binding.actionText.setOnClickListener(new ViewClickDispatcher(9, this));
                                                                            ProModeMenuBinding views = this.binding;
                                                                            app.analytics.ViewUtils.setInvisibleAll(views.firstOption, views.secondOption, views.thirdOption);
                                                                            this.binding.firstOption.setVisibility(View.VISIBLE);

                                                                            CameraSettings.getInstance();
                                                                            int time = CameraSettings.getTimeLapseTotalTime();
                                                                            if (time > 0) {
                                                                                binding.totalTimeItem.setType(0);
                                                                                binding.totalTimeItem.setParamValue(time / 60 + "min");
                                                                            } else {
                                                                                binding.totalTimeItem.setType(3);
                                                                                binding.totalTimeItem.setIconBelow(2131231271);
                                                                            }

                                                                            CameraSettings.getInstance();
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

                                                                                chosenSpeed = null;
                                                                                break;
                                                                            }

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

        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
