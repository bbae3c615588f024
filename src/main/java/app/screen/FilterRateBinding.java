/*
 * Holds twelve views of the filter unlock dialog as final fields, stored by the constructor in its
 * parameter order with no lookups.
 */
package app.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Views of FilterUnlockDialog, looked up in its constructor.
 */
public final class FilterRateBinding {
    public final RelativeLayout root;
    /**
     * closeButton and thumbnail are both ImageView, and root and card are both RelativeLayout, so
     * each pair must be passed in order.
     */
    public final ImageView closeButton;
    public final ImageView thumbnail;
    public final RelativeLayout card;
    public final LinearLayout rateContainer;
    public final RecyclerView introList;
    public final AppUITextView actionText;
    public final AppUIBoldTextView titleShadow;
    public final AppUITextView descText;
    public final AppUITextView rateQuestion;
    public final AppUIBoldTextView rateStage;
    public final AppUIBoldTextView title;

    /**
     * From actionText on, the text arguments alternate in type: plain, bold, plain, plain, bold,
     * bold. Swapping titleShadow with rateStage or title, or descText with actionText or
     * rateQuestion, compiles and binds the wrong view.
     */
    public FilterRateBinding(RelativeLayout root, ImageView closeButton, ImageView thumbnail, RelativeLayout card, LinearLayout rateContainer, RecyclerView introList, AppUITextView actionText, AppUIBoldTextView titleShadow, AppUITextView descText, AppUITextView rateQuestion, AppUIBoldTextView rateStage, AppUIBoldTextView title) {
        this.root = root;
        this.closeButton = closeButton;
        this.thumbnail = thumbnail;
        this.card = card;
        this.rateContainer = rateContainer;
        this.introList = introList;
        this.actionText = actionText;
        this.titleShadow = titleShadow;
        this.descText = descText;
        this.rateQuestion = rateQuestion;
        this.rateStage = rateStage;
        this.title = title;
    }
}
