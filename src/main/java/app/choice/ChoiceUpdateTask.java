package app.choice;

import com.prilaren.uninstall.bean.ChoiceBean;
import com.prilaren.uninstall.bean.ChoiceGroup;

import java.util.List;

import uninstall.dialog.UninstallFeedbackDialog;

/**
 * Puts a choice group's title, in the app's language, and its entries into the feedback dialog;
 * posted to the main thread.
 */
public final class ChoiceUpdateTask implements Runnable {
    public final UninstallFeedbackDialog panel;
    public final ChoiceGroup group;
    public final List<ChoiceBean> beans;
    public final int kind;

    public ChoiceUpdateTask(UninstallFeedbackDialog panel, ChoiceGroup group, List<ChoiceBean> beans, int kind) {
        this.panel = panel;
        this.group = group;
        this.beans = beans;
        this.kind = kind;
    }

    @Override
    public void run() {
        panel.titleText.setText(group.getTitleByLanguage());
        panel.choiceAdapter.items = beans;
        panel.choiceAdapter.notifyDataSetChanged();
    }
}
