/*
 * Dispatches one of four unrelated click actions, chosen by a type code fixed at construction. The
 * target object is cast to whatever type that code implies, so a mismatched target and code fails
 * with a ClassCastException only when the view is clicked.
 */
package app.callbacks;

import android.view.View;

import app.camera.menu.MoreOptionsAdapter;
import app.dialog.HintDialog;
import app.log.DebugLog;
import uninstall.dialog.ConfirmUninstallDialog;
import app.uninstall.UninstallConfirmListener;
import com.prilaren.zendavo.activity.DEBillingActivity;
import com.prilaren.uninstall.activity.UninstallActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 delegates to a view action listener, 1 dismisses a hint
     * dialog, 2 runs the adapter's scene-change hook, and any other value takes the uninstall
     * path.
     */
    public final int type;
    public final Object target;

    public ActionClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                new app.clicks.ViewActionListener(0, target).onClick(view);
                break;
            case 1:
                (((HintDialog) target)).dismiss();
                break;
            case 2: {
                // The hook is optional on the adapter; when it is null the click has no effect.
                Runnable onSceneChange = ((MoreOptionsAdapter.SceneViewHolder) target).adapter.onSceneChange;
                if (onSceneChange != null) {
                    onSceneChange.run();
                }
                break;
            }
            default: {
                UninstallActivity activity = (UninstallActivity) target;
                // Rapid repeat taps are dropped so a burst opens one confirmation dialog; the
                // listener is assigned after show(), so it is only in place once show() has
                // returned.
                if (!app.camera.support.ClickThrottle.isDoubleClick()) {
                    DebugLog.log("\u9632\u5378\u8f7d\u9875\u9762_\u5378\u8f7d");
                    ConfirmUninstallDialog dialog = new ConfirmUninstallDialog(activity);
                    dialog.show();
                    dialog.listener = new UninstallConfirmListener(activity);
                }
                break;
            }
        }
    }
}
