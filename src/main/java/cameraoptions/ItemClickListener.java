/*
 * Handles a tap on a text item of the top-bar menu. If the item is not already selected and a menu
 * host is set, a one-time tutorial dialog may be shown first. The item is then selected.
 */
package cameraoptions;

import android.view.View;

import app.billing.AppState;
import app.clicks.TaskResultCallback;
import app.prefs.PreferenceStore;
import app.topbar.ShowPopupRunnable;
import tutorial.SingleTutorialDialog;

import com.prilaren.zendavo.view.top.TopBarMenuLayout;

public final class ItemClickListener implements View.OnClickListener {
    public final MenuItemAdapter.TextViewHolder holder;
    public final Integer item;

    public ItemClickListener(MenuItemAdapter.TextViewHolder holder, Integer item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final MenuItemAdapter adapter = holder.adapter;
        if (item.equals(adapter.selected)) return;

        final TaskResultCallback host = adapter.menuHost;
        if (host != null) {
            final int menu = item;
            // The host's target must be a TopBarMenuLayout; the cast throws otherwise.
            final TopBarMenuLayout layout = (TopBarMenuLayout) host.target;
            final AppState appState = AppState.AppStateHolder.INSTANCE;
            // menu 0 has no tutorial; the others show theirs only once
            if (menu != 0) {
                final String key = "KEY_HAS_SHOW_TUTORIAL_" + menu;
                final PreferenceStore store = appState.prefs;
                // The flag is written before the dialog shows, so each menu code's tutorial
                // appears at most once. For example, code 3 uses the key KEY_HAS_SHOW_TUTORIAL_3.
                if (!store.preferences.getBoolean(key, false)) {
                    layout.onMenuClosed();
                    store.putBoolean("KEY_HAS_SHOW_TUTORIAL_" + menu, true);
                    final SingleTutorialDialog dialog = new SingleTutorialDialog(layout.context, menu);
                    dialog.helper = new ShowPopupRunnable(layout, menu);
                    dialog.show();
                }
            }
        }
        // Selection happens whether or not a host is set and whether or not a tutorial was shown.
        adapter.select(item, true);
    }
}
