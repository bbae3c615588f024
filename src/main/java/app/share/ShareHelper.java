package app.share;

import android.view.View;
import android.widget.TextView;

import app.callback.Callback2;
import app.callback.ShareDoneCallback;
import app.clicks.DispatchTask;

/**
 * State of a settings picker: the picked share type, or the picked slow-shutter length and mode,
 * the action run once a length is applied, and the views that show the choice and the loading.
 */
public class ShareHelper {
    public int selectedType;
    public int selectedLength;
    public int selectedMode;
    public DispatchTask onApplied;
    public Views binding;
    public Callback2 onDismiss;
    public ShareDoneCallback completionCallback;

    /** Hides the picker's options. */
    public void dismiss() {
        binding.optionsLayout.setVisibility(View.GONE);
    }

    /** A tapped option carries its type as the view's tag. */
    public void onOptionClick(View v) {
        selectedType = (Integer) v.getTag();
    }

    public void onItemClick(View v) {
        onOptionClick(v);
    }

    public static final class Views {
        public final TextView modeText, lengthText;
        public final View optionsLayout, summaryLayout, loadingView, resultView;

        public Views(TextView modeText, TextView lengthText, View optionsLayout, View summaryLayout,
                     View loadingView, View resultView) {
            this.modeText = modeText;
            this.lengthText = lengthText;
            this.optionsLayout = optionsLayout;
            this.summaryLayout = summaryLayout;
            this.loadingView = loadingView;
            this.resultView = resultView;
        }
    }
}
