/*
 * Runs one of two actions chosen by mode. Mode 0 releases the controller's renderer and counts
 * down a latch. Any other mode posts an ActionTask with mode 6 onto the owner view's queue,
 * passing the argument view. The owner and argument types have to match the mode, or the casts
 * throw.
 */
package Q7;

import app.player.ActionTask;
import app.preview.PreviewController;

import android.util.Log;
import android.view.View;

import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

public final class PreviewSwitchTask implements Runnable
{
    public final int mode;
    public final Object owner;
    public final Object argument;

    public PreviewSwitchTask(int mode, final Object owner, final Object argument) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
        	case 0:
                CountDownLatch countdownlatchs[] = (CountDownLatch[])argument;
                PreviewController controller = (PreviewController) owner;
                try {
                	controller.renderer.release();
                } catch (Exception e) {
                	Log.e("PreviewController", "release: ", e);
                } finally {
                	if(countdownlatchs[0] != null)
                		countdownlatchs[0].countDown();
                }
                break;
        	default:
        		LinkedHashMap map = TopBarMenuLayout.photoSizeIcons;
        		final View view = (View) argument;
        		((View) owner).post(new ActionTask(6, ((View) owner), view));
        		break;
        }
    }
}
