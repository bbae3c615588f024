/*
 * Main-thread follow-up whose meaning depends on type. Type 0 finishes a texture load posted by
 * TextureLoader's handler, where arg 0 means success. Every other type scrolls a bottom panel's
 * list by arg.
 */
package edit.adjust;

import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.support.ThreadUtil;
import app.screen.EditPageBottomPanelBinding;
import app.task.InputContentCallback;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.bottompanel.EditPageBottomPanel;
import app.album.handlers.SwitchRunnable;
import app.task.DispatchRunnable2;

public final class EditDelayedRunnable implements Runnable {
    public final int type;
    public final Object playload;
    public final int arg;

    public EditDelayedRunnable(int arg, int type, Object payload) {
        this.type = type;
        this.playload = payload;
        this.arg = arg;
    }

    @Override
    public final void run() {
        Object playload = this.playload;
        int arg = this.arg;

        switch (type) {
            case 0: {
                TextureLoader.LoadRequest request = (TextureLoader.LoadRequest) playload;
                InputContentCallback callback = request.request;

                int flags = EditActivity.NO_FLAGS;
                // The casts run before the arg check, so a request whose callback target isn't an
                // EditActivity throws even when the load failed.
                EditActivity activity = (EditActivity) callback.target;

                // On a failed load nothing is refreshed and no follow-up is scheduled.
                if (arg != 0) {
                    return;
                }
                activity.refreshRenderView();
                ThreadUtil.runOnMainThreadDelayed(new DispatchRunnable2(4, activity), 200L);
                break;
            }
            default: {
                EditPageBottomPanel panel = (EditPageBottomPanel) playload;
                EditPageBottomPanelBinding binding = panel.binding;

                RecyclerView recyclerView = binding.recyclerView;
                // The value is negated, so a positive arg scrolls back toward the start of the
                // list. The 800 ms delay below matches the scroll's 800 ms duration, so the
                // SwitchRunnable is posted as the scroll ends.
                int dx = -arg;
                recyclerView.smoothScrollBy(dx, 0, new AccelerateDecelerateInterpolator(), 800);

                SwitchRunnable adjuster = new SwitchRunnable(panel, 3);
                recyclerView.postDelayed(adjuster, 800L);
                break;
            }
        }
    }
}
