/*
 * Reacts to edits of a CharCounterView's text and, unless one change is flagged to skip, stores
 * the text and refreshes the counter. It then walks from the question listener through its holder
 * and adapter to the host activity and, for a RvQuestionItem that is neither the first nor the
 * last list item, records the answer and its required state.
 */
package app.research.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.survey.InputTextListener;

import com.prilaren.userresearch.UserResearchActivity;
import com.prilaren.userresearch.UserResearchActivity.SurveyCallback;
import com.prilaren.userresearch.data.model.RvQuestionItem;

// Updates the character counter and reports the typed answer to the survey host.
public final class QuestionTextWatcher implements TextWatcher {
    public final CharCounterView owner;

    public QuestionTextWatcher(CharCounterView owner) {
        this.owner = owner;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CharCounterView view = owner;
        // The skip flag is one-shot: it is cleared here, so only the next change after it is set
        // is ignored.
        if (view.ignoreNextChange) {
            view.ignoreNextChange = false;
            return;
        }
        // A null sequence is treated as empty text, so the length checks below never see null.
        String newText = (s != null) ? s.toString() : "";
        view.text = newText;
        view.updateCounter();
        InputTextListener listener = view.question;
        if (listener != null) {
            String str = view.text;
            SurveyCallback host = listener.holder.adapter.imageClickListener;
            if (host != null) {
                int pos = listener.position;
                // Position 0 and the last position are skipped; e.g. with 6 items, positions 1 to
                // 4 are handled and 5 is not.
                if (pos != 0) {
                    UserResearchActivity activity = host.activity;
                    if (pos != activity.listItems.size() - 1) {
                        Object item = activity.listItems.get(pos);
                        if (item instanceof RvQuestionItem) {
                            RvQuestionItem question = (RvQuestionItem) activity.listItems.get(pos);
                            // Empty text marks the question unanswered but leaves any earlier
                            // answer for this position in dataCache.
                            if (str.length() == 0) {
                                activity.updateRequired(question, false);
                            } else if (str.length() > 0) {
                                // The answer is cached by list position before the question is
                                // marked answered.
                                UserResearchActivity.dataCache.put(pos, str);
                                activity.updateRequired(question, true);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override public void afterTextChanged(Editable s) { }
}
