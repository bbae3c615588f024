/*
 * Runs one of two actions chosen by mode. Mode 0 makes the controller's EGL surface current and
 * seeks its renderer to position. Any other mode sets position on a SerialFramesView and refreshes
 * it. The target's type has to match the mode, or the cast throws.
 */
package Q7;

import android.util.Log;

import com.prilaren.vavcomposition.serialframes.SerialFramesView;

public final class PreviewDispatchTask implements Runnable {
    public final int mode;
    public final Object target;
    public final long position;

    public PreviewDispatchTask(int mode, long position, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (mode) {
        	case 0:
        		PreviewController controller = (PreviewController) target;
        		long position = this.position;
                // Seeking is skipped silently unless the surface, the EGL surface and the frame
                // buffer all exist.
                if (controller.surface != null && controller.eglSurface != null && controller.frameBuffer != null) {
                	try {
                		controller.eglCore.makeCurrent(controller.eglSurface);
                		controller.ensureRenderer();
                		controller.renderer.seek(position);
                	} catch (Exception e) {
                		Log.e("PreviewController", "play: ", e);
                		// After a failure, the idle surface is made current so that later GL work
                		// on this thread has a valid context.
                		try {
                			controller.eglCore.makeCurrent(controller.idleEglSurface);
                		} catch (Throwable e1) {
                			Log.e("PreviewController", "play: ", e1);
                		}
                	}
        		}
                break;

    		default:
            	int i = SerialFramesView.initFlag;
            	final SerialFramesView serialFramesView = (SerialFramesView)target;
            	serialFramesView.setCurrentTime(this.position);
            	serialFramesView.refresh();
    	        break;
        }
    }
}
