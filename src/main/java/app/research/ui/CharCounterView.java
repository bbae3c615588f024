/*
 * Wraps a text field and a counter label that shows the current length against a limit of 500.
 * QuestionTextWatcher reads and writes the text, the skip flag and the question listener held
 * here, and calls updateCounter after each counted change.
 */
package app.research.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.survey.InputTextListener;

// Text input with a character counter.
public final class CharCounterView extends RelativeLayout {
    public EditText input;
    public TextView counter;
    public String text; // EditText text
    /**
     * When true, QuestionTextWatcher skips exactly one text change and clears this flag.
     */
    public boolean ignoreNextChange;
    public InputTextListener question; // question listener

    // counter text updater — color + format (500 char limit)
    public void updateCounter() {
        int length = input.getText().length();
        // Only a length of exactly 500 turns the counter red; any other length, e.g. 37, shows
        // grey "37/500".
        if (length == 500) {
            counter.setTextColor(0xffff0000);
        } else {
            counter.setTextColor(0xff999999);
        }
        counter.setText(length + "/500");
    }

    public CharCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
