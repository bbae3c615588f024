/*
 * Bottom-anchored text entry used for the Others feedback choice. ChoiceSelectionListener builds
 * it with the choice's current content and a ChoiceInputCallback, then adds it through a fragment
 * transaction placed on the back stack. The Done key leads to submit, which dismisses the dialog
 * and writes the text into the choice. It then updates the owner's adapter list, its selected list
 * and the Submit state. onDismiss hides the keyboard and pops the back stack entry.
 */
package uninstall.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.prilaren.uninstall.bean.ChoiceBean;
import com.risingcabbage.hd.camera.R;

import app.billing2.UiTask;
import app.callbacks.ActionClickListener;
import app.listeners.InputDoneListener;
import app.processing.AdjustFeatures;

import java.util.ArrayList;

public final class UninstallInputDialog extends DialogFragment {
    public static final int DEFAULT = 0;

    public final Activity activity;
    public View rootView;
    public ImageView doneButton;
    public EditText editText;
    public ImageView clearButton;
    public final String initialText;
    /**
     * ChoiceSelectionListener assigns this after construction. submit casts it to
     * ChoiceInputCallback, so it must be that type or null.
     */
    public InputCallback callback;

    public interface InputCallback {
    }

    public UninstallInputDialog(Activity activity, String text) {
        this.activity = activity;
        this.initialText = text;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style: no title, with the dialog theme
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input, container);
        rootView = view.findViewById(R.id.rootView);
        doneButton = view.findViewById(R.id.ivDone);
        editText = view.findViewById(R.id.editText);
        clearButton = view.findViewById(R.id.ivClear);

        setCancelable(true);

        // When shown as a dialog, zero decor padding plus MATCH_PARENT width lets the window span
        // the screen. It is pinned to the bottom at the height of its content.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        editText.setVerticalScrollBarEnabled(false);
        // The prefill happens before the text watcher is added, so the clear button is shown by
        // hand here. An empty or null initialText leaves the field and the button as the layout
        // defines them.
        if (!TextUtils.isEmpty(initialText)) {
            clearButton.setVisibility(View.VISIBLE);
            editText.setText(initialText);
        }
        editText.setPadding(AdjustFeatures.dpToPx(10.0F), 0, AdjustFeatures.dpToPx(50.0F), 0);

        rootView.postDelayed(new UiTask(this, 8), 100L);

        clearButton.setOnClickListener(new InputDoneListener(this, 2));
        doneButton.setOnClickListener(new InputDoneListener(this, 1));
        editText.setOnClickListener(new ActionClickListener(this, 3));
        // The keyboard's Done action calls submit through this listener.
        editText.setOnEditorActionListener(new InputEditorActionListener(this));

        editText.addTextChangedListener(new InputTextWatcher(this));
        if (getDialog() != null) {
            getDialog().setOnCancelListener(new InputCancelListener(this));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Dismisses first, then reads the text, which the EditText still holds. For example, typing
     * "too slow" stores it in the choice's content and redraws its row. It also adds the choice to
     * the adapter list and to selectedChoices if it is not already there. Submitting an empty
     * field removes the choice from both lists instead. The contains checks stop repeated submits
     * from adding duplicates.
     */
    public void submit() {
        dismiss();
        String inputText = editText.getText().toString();
        if (callback != null) {
            ChoiceInputCallback callback1 = (ChoiceInputCallback) callback;
            ChoiceBean choice = callback1.choice;
            // The content is written before the empty check, so an empty submit also leaves the
            // choice's content empty.
            choice.content = inputText;

            if (TextUtils.isEmpty(inputText)) {
                callback1.owner.choiceAdapter.choices.remove(callback1.choice);
                // notifyItemChanged with a payload of true redraws only the row at the position
                // captured when the choice was tapped.
                callback1.owner.choiceAdapter.notifyItemChanged(callback1.position, true);

                callback1.owner.selectedChoices.remove(callback1.choice);
            } else {
                if (!callback1.owner.choiceAdapter.choices.contains(callback1.choice)) {
                    callback1.owner.choiceAdapter.choices.add(callback1.choice);
                }
                callback1.owner.choiceAdapter.notifyItemChanged(callback1.position, true);

                if (!callback1.owner.selectedChoices.contains(callback1.choice)) {
                    callback1.owner.selectedChoices.add(callback1.choice);
                }
            }
            // Submit is restyled after either branch, because both can change selectedChoices.
            UninstallFeedbackDialog.updateSubmitState(callback1.owner);
        }
    }

    /**
     * Clears focus, hides the cursor and asks InputMethodManager to hide the keyboard for the
     * field's window, all before the normal dismiss handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        editText.clearFocus();
        editText.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        super.onDismiss(dialog);

        // Pop the back stack entry added when the dialog was shown
        FragmentManager fragmentManager = getParentFragmentManager();
        // The count check leaves an empty back stack alone.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }
}
