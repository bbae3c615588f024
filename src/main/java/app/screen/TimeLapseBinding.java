/*
 * Keeps the views of a time-lapse setup dialog, from lists and panels to buttons and status texts,
 * so the dialog reaches them without repeated lookups. Twenty-six views come from the caller, and
 * the last two are found under root by the constructor itself. For that lookup to work, root must
 * already hold its inflated children when the holder is built.
 */
package app.screen;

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

/**
 * Views of the time-lapse setup dialog, in the order TimeLapseDialog looks them up.
 */
public final class TimeLapseBinding {
    public final RelativeLayout root;
    public final ImageView closeButton;
    public final ImageView previewView;
    public final RelativeLayout durationPanel;
    public final LinearLayout bottomBar;
    public final RelativeLayout speedPanel;
    /**
     * The three lists share one type, so only the constructor's order (durationList, optionList,
     * speedList) keeps each adapter on the right list.
     */
    public final NoItemAnimationRecyclerView durationList;
    public final NoItemAnimationRecyclerView optionList;
    public final NoItemAnimationRecyclerView speedList;
    public final View elapsedBar;
    public final RadiusRelativeLayout elapsedPanelBar;
    public final CardView modeButton;
    /**
     * pauseButton, stopButton, confirmButton and elapsedPanelBar are all RadiusRelativeLayout, so
     * swapping arguments among them compiles without warning.
     */
    public final RadiusRelativeLayout pauseButton;
    public final AppUIBoldTextView startButton;
    public final RadiusRelativeLayout stopButton;
    public final AppUITextView speedText;
    public final CardView presetButton;
    public final RadiusRelativeLayout confirmButton;
    public final AppUITextView cancelButton;
    /**
     * Nine fields share AppUITextView: speedText, cancelButton, durationText, elapsedText,
     * speedButton, tipText, topBar, leftPanel and rightPanel. Their order in the constructor is
     * the only guard against mixing them up.
     */
    public final AppUITextView durationText;
    public final AppUITextView elapsedText;
    public final AppUITextView speedButton;
    public final AppUITextView tipText;
    public final AppUITextView topBar;
    public final AppUITextView leftPanel;
    public final AppUITextView rightPanel;
    /** Two of the views TimeLapseDialog only checks for: the part shown before Start and the lists' panel. */
    public final View placeholderView;
    public final View settingsPanel;

    /**
     * Arguments follow the field declaration order. A new view should go in the same place in the
     * fields, the parameter list and the assignments.
     */
    public TimeLapseBinding(RelativeLayout root, ImageView closeButton, ImageView previewView,
                            RelativeLayout durationPanel, LinearLayout bottomBar, RelativeLayout speedPanel,
                            NoItemAnimationRecyclerView durationList, NoItemAnimationRecyclerView optionList,
                            NoItemAnimationRecyclerView speedList, View elapsedBar,
                            RadiusRelativeLayout elapsedPanelBar, CardView modeButton,
                            RadiusRelativeLayout pauseButton, AppUIBoldTextView startButton,
                            RadiusRelativeLayout stopButton, AppUITextView speedText, CardView presetButton,
                            RadiusRelativeLayout confirmButton, AppUITextView cancelButton,
                            AppUITextView durationText, AppUITextView elapsedText, AppUITextView speedButton,
                            AppUITextView tipText, AppUITextView topBar, AppUITextView leftPanel,
                            AppUITextView rightPanel) {
        this.root = root;
        this.closeButton = closeButton;
        this.previewView = previewView;
        this.durationPanel = durationPanel;
        this.bottomBar = bottomBar;
        this.speedPanel = speedPanel;
        this.durationList = durationList;
        this.optionList = optionList;
        this.speedList = speedList;
        this.elapsedBar = elapsedBar;
        this.elapsedPanelBar = elapsedPanelBar;
        this.modeButton = modeButton;
        this.pauseButton = pauseButton;
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.speedText = speedText;
        this.presetButton = presetButton;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.durationText = durationText;
        this.elapsedText = elapsedText;
        this.speedButton = speedButton;
        this.tipText = tipText;
        this.topBar = topBar;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        // findViewById searches root and its descendants and returns null when no view has this
        // id. So this field, unlike the twenty-six passed in, can be null and must be checked
        // before use.
        this.placeholderView = root.findViewById(R.id.billing_iv_top);
        // Both lookups dereference root, so a null root throws NullPointerException here, even
        // though the plain assignments above would have accepted it.
        this.settingsPanel = root.findViewById(R.id.rl_tl_dialog_content);
    }
}
