package app.dispatch;

import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import app.filter.ui.SingleSelectAdapter;

import model.UploadTarget;
import sync.SyncGuard;

public final class ResultCallback implements SyncGuard.Section, SingleSelectAdapter.OnItemSelectedListener {
    public final Object target;

    public ResultCallback(final Object target) {
        this.target = target;
    }

    /**
     * Schedules every stored target with an attempt count of 1; UiRunnable type 0 runs this inside
     * the guard.
     */
    @Override
    public final Object execute() {
        ControllerDeps deps = (ControllerDeps) this.target;
        for (UploadTarget item : deps.repository.loadTargets()) {
            deps.listener.schedule(item, 1);
        }
        return null;
    }

    @Override
    public final void onItemSelected(final int n, final Object o) {
        TopBarMenuLayout layout = (TopBarMenuLayout) this.target;
        // The selected value must be an Integer; the size is set before the menu is refreshed.
        Integer size = (Integer) o;
        layout.setSelectPhotoSize(size);
        layout.refreshMenu();
    }
}
