/*
 * Lets the user pick feedback choices from a vertical list and marks Submit selected once at least
 * one is picked. onCreate sets up a ChoiceAdapter whose ChoiceSelectionListener adds and removes
 * entries in selectedChoices. UninstallInputDialog.submit edits the same list for the Others
 * entry. After every change to selectedChoices, updateSubmitState has to be called to restyle the
 * button.
 */
package uninstall.dialog;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.prilaren.uninstall.activity.UninstallActivity;
import com.prilaren.uninstall.bean.ChoiceBean;
import com.prilaren.uninstall.bean.ProblemBean;
import com.risingcabbage.hd.camera.R;

import app.adapter.ChoiceAdapter;
import app.billing2.DispatchTask;
import app.callbacks.ActivityClickListener;
import app.callbacks.LinkClickListener;
import app.analytics.ThreadUtils;

import java.util.ArrayList;

public final class UninstallFeedbackDialog extends UninstallBaseDialog {
    public static final int DEFAULT = 0;

    public final UninstallActivity activity;
    public final ProblemBean problem;
    /**
     * Picked entries, in the order they were added. The list is shared with
     * ChoiceSelectionListener and UninstallInputDialog, and while it is empty Submit stays
     * unselected.
     */
    public final ArrayList<ChoiceBean> selectedChoices = new ArrayList<>();
    public ChoiceAdapter choiceAdapter;
    public TextView titleText;
    public ImageView backButton;
    public TextView submitButton;
    public RecyclerView choiceList;

    public UninstallFeedbackDialog(@NonNull UninstallActivity activity, ProblemBean problemBean) {
        super(activity);
        this.activity = activity;
        this.problem = problemBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more_feature);
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBack);
        submitButton = findViewById(R.id.tvSubmit);
        choiceList = findViewById(R.id.rvChoice);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        choiceList.setLayoutManager(linearLayoutManager);
        // Turning off change animations stops notifyItemChanged from cross-fading a row. The
        // instanceof check covers a null animator or one of another type.
        if (choiceList.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) choiceList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        choiceAdapter = new ChoiceAdapter();
        choiceList.setAdapter(choiceAdapter);

        choiceAdapter.listener = new ChoiceSelectionListener(this);
        // Background work is queued with a DispatchTask built from this dialog and the code 7,
        // only after the adapter and its listener exist.
        ThreadUtils.executeOnBackground(new DispatchTask(this, 7));

        backButton.setOnClickListener(new LinkClickListener(this, 4));
        submitButton.setOnClickListener(new ActivityClickListener(this, 4));
    }

    /**
     * The result depends only on whether the list is empty. Zero entries give the d9d9d9
     * background with selected false, and one or more give the 5498ff background with selected
     * true.
     */
    public static void updateSubmitState(UninstallFeedbackDialog dialog) {
        if (dialog.selectedChoices.isEmpty()) {
            dialog.submitButton.setBackgroundResource(R.drawable.shape_bg_d9d9d9_8dp);
            dialog.submitButton.setSelected(false);
        } else {
            dialog.submitButton.setBackgroundResource(R.drawable.shape_bg_5498ff_8dp);
            dialog.submitButton.setSelected(true);
        }
    }
}
