/*
 * Edits the text of one choice in a dialog anchored to the bottom of the screen. onCreateView
 * builds the views, sizes the window, fills in initialText and wires the listeners. Pressing done
 * calls submitInput, which writes the text into the ChoiceBean held by editingItem. submitInput
 * then adds the bean to, or removes it from, both the panel's choices list and the adapter's
 * selection, and refreshes the panel. onDismiss hides the soft keyboard first. editingItem must be
 * set before submit, otherwise the text is not stored.
 */
package uninstall.dialog;

import app.clicks.MultiClickListener;
import app.clicks.SecondaryClickListener;

import app.export.UiTaskRunnable;

import album.ui.ViewClickDispatcher;

import util.DeferredCodec;

import choice.ChoiceAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.prilaren.zendavo.R;
import com.prilaren.uninstall.bean.ChoiceBean;

import java.util.ArrayList;

public final class EditChoiceDialogFragment extends DialogFragment {
    public final Activity activity;
    public ImageView backButton;
    public ImageView clearButton;
    /**
     * Set from outside. While it is null, submitInput stores nothing.
     */
    public ChoiceEntry editingItem;
    public EditText editText;
    public final String initialText;
    public View rootView;

    public EditChoiceDialogFragment(Activity activity, String initialText) {
        this.activity = activity;
        this.initialText = initialText;
    }

    public final void submitInput() {
        E(false, false);
        String obj = editText.getText().toString();
        ChoiceEntry choiceEntry = editingItem;
        if (choiceEntry == null) {
            return;
        }
        ChoiceBean choiceBean = choiceEntry.choice;
        // The bean's content is updated before the empty check, so even an empty string is written
        // to it.
        choiceBean.content = obj;
        boolean isEmpty = TextUtils.isEmpty(obj);
        int i = choiceEntry.position;
        ChoicePanel choicePanel = choiceEntry.page;
        ArrayList arrayList = choicePanel.choices;
        // Empty text removes the bean from both the selection and the panel list, for example
        // clearing a choice to "" deselects its row. Non-empty text adds it to both.
        if (isEmpty) {
            ChoiceAdapter choiceAdapter = choicePanel.adapter;
            choiceAdapter.selectedBeans.remove(choiceBean);
            // The row is refreshed at the entry's stored position, with Boolean.TRUE as the
            // payload.
            choiceAdapter.notifier.notifyItemChanged(i, Boolean.TRUE);
            arrayList.remove(choiceBean);
        } else {
            ChoiceAdapter choiceAdapter2 = choicePanel.adapter;
            ArrayList arrayList2 = choiceAdapter2.selectedBeans;
            // The contains checks stop a second submit of the same bean from adding duplicates.
            if (!arrayList2.contains(choiceBean)) {
                arrayList2.add(choiceBean);
            }
            choiceAdapter2.notifier.notifyItemChanged(i, Boolean.TRUE);
            if (!arrayList.contains(choiceBean)) {
                arrayList.add(choiceBean);
            }
        }
        // Runs after both branches, so the panel sees the updated list either way.
        ChoicePanel.refresh(choicePanel);
    }

    @Override
    public final void n(Bundle bundle) {
        super.n(bundle);
        if (FragmentManager.D(2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 1, 2131820779");
        }
        this.j0 = 1;
        this.k0 = 2131820779;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_uninstall_choice_edit, viewGroup);
        rootView = inflate.findViewById(R.id.root);
        // The back button is looked up by a raw resource ID.
        backButton = (ImageView) inflate.findViewById(2131296618);
        editText = (EditText) inflate.findViewById(R.id.edit_input);
        clearButton = (ImageView) inflate.findViewById(R.id.iv_clear);
        this.l0 = true;
        Dialog dialog = this.q0;
        // Window setup only happens when a Dialog exists.
        if (dialog != null) {
            dialog.setCancelable(true);
        }
        Dialog dialog2 = this.q0;
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            // Zero padding lets the content reach the window edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 80 is Gravity.BOTTOM, width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the
            // window is a full-width strip at the bottom that is as tall as its content.
            attributes.gravity = 80;
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
        }
        editText.setVerticalScrollBarEnabled(false);
        String str = initialText;
        // The clear button is shown here by hand, because the text watcher is added only after
        // this setText and so doesn't see the prefill.
        if (!TextUtils.isEmpty(str)) {
            clearButton.setVisibility(0);
            editText.setText(str);
        }
        editText.setPadding(DeferredCodec.dpToPx(10.0f), 0, DeferredCodec.dpToPx(50.0f), 0);
        // The task runs 100 ms later on the root view, after onCreateView has returned.
        rootView.postDelayed(new UiTaskRunnable(5, this), 100L);
        clearButton.setOnClickListener(new SecondaryClickListener(8, this));
        backButton.setOnClickListener(new MultiClickListener(7, this));
        editText.setOnClickListener(new ViewClickDispatcher(8, this));
        // The keyboard's done action submits the edit.
        editText.setOnEditorActionListener(new SubmitOnEnterListener(this));
        // Added last, so the prefill above doesn't trigger it.
        editText.addTextChangedListener(new ClearButtonTextWatcher(this));
        Dialog dialog3 = this.q0;
        if (dialog3 != null) {
            dialog3.setOnCancelListener(new DialogCancelListener(this));
        }
        return inflate;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        EditText editText2 = editText;
        editText2.clearFocus();
        editText2.setCursorVisible(false);
        // "input_method" is Context.INPUT_METHOD_SERVICE. The keyboard is hidden through the
        // field's window token before the dismiss continues.
        InputMethodManager inputMethodManager = (InputMethodManager) editText2.getContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
        }
        super.onDismiss(dialogInterface);
        FragmentManager fragmentManager = f();
        fragmentManager.getClass();
        a_2 transaction = new a_2(fragmentManager);
        ArrayList<a_2> arrayList = fragmentManager.d;
        if ((arrayList != null ? arrayList.size() : 0) > 0) {
            fragmentManager.s(fragmentManager.new i_2(-1, 0), false);
        }
        transaction.d(false);
    }

    @Override
    public final void t() {
        super.t();
        Dialog dialog = this.q0;
        if (dialog == null) {
            return;
        }
        // Pins the dialog window to the bottom again, because 80 is Gravity.BOTTOM.
        dialog.getWindow().setGravity(80);
    }
}
