/*
 * Builds and runs a dialog that cannot be cancelled and shows a recorded time together with a
 * duration scaled by a speed ratio. onCreate inflates the layout and checks that each required
 * child view exists. It then bundles the views into a TimeLapseBinding and gives each button its
 * own click listener; a missing view ends in a NullPointerException that names it.
 * updateDurationText and updateElapsedText read the shared recordedTime and speedRatio fields and
 * write text into the binding, and applyStyle changes the bars and panels. All three read binding,
 * so they need onCreate to have run first.
 */
package app.timelapse;

import app.clicks.ActionClickListener3;
import app.clicks.AlbumClickListener;
import app.clicks.OnClickAdapter3;
import app.clicks.SwitchClickListener;
import app.clicks.ViewClickDispatcher;
import app.task.ClickDispatcher;
import app.task.MenuClickListener;
import app.task.ViewClickListener;

import app.dialog.BaseDialog;
import app.billing.CameraSettings;
import app.core.AppContext;
import app.analytics.ViewUtils;
import app.screen.TimeLapseBinding;
import androidx.viewbinding.ViewBindings;

import render.PresetAdapter;


import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.RadiusRelativeLayout;
import com.prilaren.zendavo.view.recycler.NoItemAnimationRecyclerView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.Locale;

public final class TimeLapseDialog extends BaseDialog {
    /**
     * Used for every string lookup in the two text updaters.
     */
    public final Context context;
    /**
     * Stays null until onCreate assigns it; every method that touches a view reads it.
     */
    public TimeLapseBinding binding;
    /**
     * A negative value makes updateDurationText show the unlimited text. updateElapsedText shows
     * the unlimited text for zero as well, and only positive values get a number there.
     */
    public int recordedTime;
    /**
     * Divisor in updateDurationText. At 0, float division gives infinity, which the int cast turns
     * into Integer.MAX_VALUE. A recorded time of 0 divided by 0 gives NaN, which the cast turns
     * into 0.
     */
    public float speedRatio;
    public OptionAdapter optionAdapter;
    public DurationAdapter durationAdapter;
    public SpeedAdapter speedAdapter;
    public PresetAdapter presetAdapter;

    public TimeLapseDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Passes the top and bottom bars to ViewUtils.setInvisibleAll and both side panels to
     * ViewUtils.setEnabledAll with false. It reads binding, so calling it before onCreate fails.
     */
    public final void applyStyle() {
        ViewUtils.setInvisibleAll(binding.topBar, binding.bottomBar);
        ViewUtils.setEnabledAll(false, binding.leftPanel, binding.rightPanel);
    }

    /**
     * Writes durationText from recordedTime and speedRatio. A negative time gives the unlimited
     * string. Otherwise the time is divided by the speed, that result is divided by the stored
     * frame rate, and both numbers fill the duration format.
     */
    public final void updateDurationText() {
        int recordedTime = this.recordedTime;
        SpannableString spannableString;
        // recordedTime is copied into a local once, so every step below works from the same value.
        if (recordedTime < 0) {
            spannableString = new SpannableString(context.getString(R.string.tl_dialog_duration_unlimited));
        } else {
            float speedRatio = this.speedRatio;
            // Both i and i2 hold recordedTime divided by speedRatio, truncated toward zero: 60 at
            // speed 2.0 gives 30, and 10 at speed 3.0 gives 3.
            int i = recordedTime == -1 ? -1 : (int) (recordedTime / speedRatio);
            int i2;
            if (recordedTime == -1) {
                i2 = -1;
            } else {
                i2 = (int) (recordedTime / speedRatio);
            }
            float f;
            if (i2 == -1) {
                f = -1.0f;
            } else {
                // The return value of getInstance is dropped, and storage is then read as a static
                // field. Using 24 as the rate, an i2 of 30 gives f = 1.25 and an i2 of 10 gives
                // about 0.42.
                CameraSettings.getInstance();
                // playback length in seconds at the stored time-lapse frame rate
                f = i2 * 1.0f / CameraSettings.storage.prefs.getInt("KEY_TIME_LAPSE_FPS", 24);
            }
            // f is truncated to an int for the format, so 1.25 shows as 1 and any value below 1
            // shows as 0.
            String format = String.format(Locale.getDefault(), context.getString(R.string.tl_dialog_duration_format), Integer.valueOf(i),
                    Integer.valueOf((int) f));
            // At one second or more the formatted text is used alone. Below that, the
            // short-duration suffix is appended and given a colour span. With i2 of 10 at a rate
            // of 24, f is about 0.42, so the text gets the suffix.
            if (f >= 1.0f) {
                spannableString = new SpannableString(format);
            } else {
                // length marks where the suffix starts, so the span runs from that index to the
                // end of the combined string and never covers the formatted part.
                int length = format.length();
                String spannableStringBuilder = format + context.getString(R.string.tl_dialog_duration_short);
                spannableString = new SpannableString(spannableStringBuilder);
                // Only the appended suffix is
                // coloured; the formatted part keeps the default colour.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2A2A")), length, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Every branch ends here with a SpannableString, so the text view gets either plain text
        // or text with one colour span.
        binding.durationText.setText(spannableString);
    }

    /**
     * Shows whole minutes with no unit when recordedTime is positive, so 150 gives "2" and 59
     * gives "0". Zero and negative times show the unlimited string.
     */
    public final void updateElapsedText() {
        String str;
        if (recordedTime > 0) {
            str = "" + (recordedTime / 60);
        } else {
            str = context.getString(R.string.tl_dialog_unlimited);
        }
        binding.elapsedText.setText(str);
    }

    /**
     * Builds the content view by hand: it looks up each required child by id in a fixed order,
     * keeps the ones the binding needs, and builds the binding, sets the content and wires the
     * buttons only when every lookup succeeded.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // The base dialog's onCreate runs before the content view is built.
        super.onCreate(bundle);
        // Inflated without a parent and without attaching, so the root's layout attributes are not
        // applied from a parent until setContentView installs it.
        View inflate = getLayoutInflater().inflate(R.layout.controls_time_lapse_dialog, null, false);
        // every child view is required; the first missing one is reported below
        int i = R.id.tv_tl_dialog_title;
        // i is set to each id just before its lookup, so when a check fails, i still holds the
        // missing id for the throw below. The title view is only checked for presence and is not
        // kept.
        if ((AppUIBoldTextView) ViewBindings.findChildViewById(inflate, i) != null) {
            i = R.id.rl_tl_dialog_head;
            // The head layout is checked but not passed to the binding.
            if ((RadiusRelativeLayout) ViewBindings.findChildViewById(inflate, i) != null) {
                i = R.id.iv_tl_dialog_close;
                // The close and preview images are kept as locals for the binding.
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
                if (imageView != null) {
                    i = R.id.iv_tl_dialog_preview;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                    if (imageView2 != null) {
                        i = R.id.billing_iv_top;
                        // This image is only checked for presence and is not kept.
                        if ((ImageView) ViewBindings.findChildViewById(inflate, i) != null) {
                            i = R.id.rl_tl_dialog_content;
                            // The content layout is checked but not kept.
                            if ((RelativeLayout) ViewBindings.findChildViewById(inflate, i) != null) {
                                i = R.id.rl_tl_duration;
                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, i);
                                if (relativeLayout != null) {
                                    i = R.id.ll_tl_bottom;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                                    if (linearLayout != null) {
                                        i = R.id.rl_tl_speed_head;
                                        // The speed header is checked but not kept; the speed
                                        // layout after it is kept.
                                        if ((RelativeLayout) ViewBindings.findChildViewById(inflate, i) != null) {
                                            i = R.id.rl_tl_speed;
                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(inflate, i);
                                            if (relativeLayout2 != null) {
                                                i = R.id.rv_tl_duration;
                                                // The duration, option and speed recycler views are
                                                // looked up in that order, and all three are kept
                                                // for the binding.
                                                NoItemAnimationRecyclerView noItemAnimationRecyclerView = (NoItemAnimationRecyclerView) ViewBindings.findChildViewById(inflate, i);
                                                if (noItemAnimationRecyclerView != null) {
                                                    i = R.id.rv_tl_option;
                                                    NoItemAnimationRecyclerView noItemAnimationRecyclerView2 = (NoItemAnimationRecyclerView) ViewBindings.findChildViewById(inflate, i);
                                                    if (noItemAnimationRecyclerView2 != null) {
                                                        i = R.id.rv_tl_speed;
                                                        NoItemAnimationRecyclerView noItemAnimationRecyclerView3 = (NoItemAnimationRecyclerView) ViewBindings.findChildViewById(inflate, i);
                                                        if (noItemAnimationRecyclerView3 != null) {
                                                            i = R.id.v_tl_elapsed_bar;
                                                            // Fetched as a plain View, so any view type with
                                                            // this id passes the check.
                                                            View barView = ViewBindings.findChildViewById(inflate, i);
                                                            if (barView != null) {
                                                                i = R.id.rl_tl_elapsed;
                                                                RadiusRelativeLayout radiusRelativeLayout = (RadiusRelativeLayout) ViewBindings.findChildViewById(inflate, i);
                                                                if (radiusRelativeLayout != null) {
                                                                    i = R.id.cv_tl_mode;
                                                                    // Mode and preset are CardViews; the pause, stop,
                                                                    // confirm and elapsed containers are
                                                                    // RadiusRelativeLayouts.
                                                                    CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, i);
                                                                    if (cardView != null) {
                                                                        i = R.id.rl_tl_pause;
                                                                        RadiusRelativeLayout radiusRelativeLayout2 = (RadiusRelativeLayout) ViewBindings.findChildViewById(inflate, i);
                                                                        if (radiusRelativeLayout2 != null) {
                                                                            i = R.id.tv_tl_start;
                                                                            AppUIBoldTextView appUIBoldTextView = (AppUIBoldTextView) ViewBindings.findChildViewById(inflate, i);
                                                                            if (appUIBoldTextView != null) {
                                                                                i = R.id.rl_tl_stop;
                                                                                RadiusRelativeLayout radiusRelativeLayout3 = (RadiusRelativeLayout) ViewBindings.findChildViewById(inflate, i);
                                                                                if (radiusRelativeLayout3 != null) {
                                                                                    i = R.id.tv_tl_speed;
                                                                                    AppUITextView appUITextView = (AppUITextView) ViewBindings.findChildViewById(inflate, i);
                                                                                    if (appUITextView != null) {
                                                                                        i = R.id.cv_tl_preset;
                                                                                        CardView cardView2 = (CardView) ViewBindings.findChildViewById(inflate, i);
                                                                                        if (cardView2 != null) {
                                                                                            i = R.id.rl_tl_confirm;
                                                                                            RadiusRelativeLayout radiusRelativeLayout4 = (RadiusRelativeLayout) ViewBindings.findChildViewById(inflate, i);
                                                                                            if (radiusRelativeLayout4 != null) {
                                                                                                i = R.id.tv_tl_cancel;
                                                                                                AppUITextView appUITextView2 = (AppUITextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                if (appUITextView2 != null) {
                                                                                                    i = R.id.tv_tl_duration;
                                                                                                    AppUITextView appUITextView3 = (AppUITextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                    if (appUITextView3 != null) {
                                                                                                        i = R.id.tv_tl_elapsed;
                                                                                                        AppUITextView appUITextView4 = (AppUITextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                        if (appUITextView4 != null) {
                                                                                                            i = R.id.tv_tl_speed_button;
                                                                                                            AppUITextView appUITextView5 = (AppUITextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                            if (appUITextView5 != null) {
                                                                                                                i = R.id.tv_tl_tip;
                                                                                                                AppUITextView appUITextView6 = (AppUITextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                                if (appUITextView6 != null) {
                                                                                                                    i = R.id.tv_tl_top;
                                                                                                                    AppUITextView appUITextView7 = (AppUITextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                                    if (appUITextView7 != null) {
                                                                                                                        i = R.id.tv_tl_left;
                                                                                                                        AppUITextView appUITextView8 = (AppUITextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                                        if (appUITextView8 != null) {
                                                                                                                            i = R.id.tv_tl_right;
                                                                                                                            AppUITextView appUITextView9 = (AppUITextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                                            if (appUITextView9 != null) {
                                                                                                                                i = R.id.tv_tl_extra;
                                                                                                                                // The two extra text views are checked here but not
                                                                                                                                // stored in the binding.
                                                                                                                                if ((AppUITextView) ViewBindings.findChildViewById(inflate, i) != null) {
                                                                                                                                    i = R.id.tv_tl_extra_bold;
                                                                                                                                    if ((AppUIBoldTextView) ViewBindings.findChildViewById(inflate, i) != null) {
                                                                                                                                        // The arguments must follow the TimeLapseBinding
                                                                                                                                        // constructor's order: the inflated root cast to
                                                                                                                                        // RelativeLayout, then the kept views in the order
                                                                                                                                        // they were looked up. A root that is not a
                                                                                                                                        // RelativeLayout makes the cast throw
                                                                                                                                        // ClassCastException.
                                                                                                                                        this.binding = new TimeLapseBinding((RelativeLayout) inflate, imageView, imageView2, relativeLayout, linearLayout, relativeLayout2, noItemAnimationRecyclerView, noItemAnimationRecyclerView2, noItemAnimationRecyclerView3, barView, radiusRelativeLayout, cardView, radiusRelativeLayout2, appUIBoldTextView, radiusRelativeLayout3, appUITextView, cardView2, radiusRelativeLayout4, appUITextView2, appUITextView3, appUITextView4, appUITextView5, appUITextView6, appUITextView7, appUITextView8, appUITextView9);
                                                                                                                                        setContentView((RelativeLayout) inflate);
                                                                                                                                        // With this off, the back key cannot cancel the
                                                                                                                                        // dialog.
                                                                                                                                        setCancelable(false);
                                                                                                                                        // Both elapsed bars start hidden and the preview
                                                                                                                                        // starts shown, whatever the layout file declares
                                                                                                                                        // for them.
                                                                                                                                        ViewUtils.setInvisibleAll(this.binding.elapsedPanelBar, this.binding.elapsedBar);
                                                                                                                                        this.binding.previewView.setVisibility(View.VISIBLE);
                                                                                                                                        AppUITextView tipText = this.binding.tipText;
                                                                                                                                        Context appContext = AppContext.context;
                                                                                                                                        // Each button gets its own listener, built with this
                                                                                                                                        // dialog and an integer argument. The listeners are
                                                                                                                                        // attached only after binding is assigned, so any
                                                                                                                                        // listener that reads this dialog's binding finds it
                                                                                                                                        // set.
                                                                                                                                        this.binding.startButton.setOnClickListener(new SwitchClickListener(this, 13));
                                                                                                                                        this.binding.pauseButton.setOnClickListener(new ActionClickListener3(this, 11));
                                                                                                                                        this.binding.stopButton.setOnClickListener(new AlbumClickListener(this, 10));
                                                                                                                                        this.binding.closeButton.setOnClickListener(new OnClickAdapter3(11, this));
                                                                                                                                        this.binding.speedButton.setOnClickListener(new ClickDispatcher(12, this));
                                                                                                                                        this.binding.modeButton.setOnClickListener(new ViewClickDispatcher(13, this));
                                                                                                                                        // Fully qualified because the simple name
                                                                                                                                        // ClickDispatcher already refers to
                                                                                                                                        // app.task.ClickDispatcher through the imports. The
                                                                                                                                        // argument order also differs: this one takes the
                                                                                                                                        // dialog first, while the imported one takes the
                                                                                                                                        // integer first.
                                                                                                                                        this.binding.presetButton.setOnClickListener(new app.clicks.ClickDispatcher(this, 12));
                                                                                                                                        this.binding.cancelButton.setOnClickListener(new ViewClickListener(7, this));
                                                                                                                                        this.binding.confirmButton.setOnClickListener(new MenuClickListener(this, 7));
                                                                                                                                        // The return skips the throw, so reaching the throw
                                                                                                                                        // means at least one presence check above failed.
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
        // getResourceName turns the failing id into its full resource name, with package, type and
        // entry, so the message names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
