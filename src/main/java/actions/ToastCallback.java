package actions;

import com.prilaren.zendavo.edit.video.EditVideoActivity;

import app.analytics.ViewAnimator;

/**
 * Merged toast tasks, picked by kind: 6 fades in the video editor's toast.
 */
public final class ToastCallback implements Runnable {
    public final Object target;
    public final int kind;

    public ToastCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                ViewAnimator.fadeIn(((EditVideoActivity) target).binding.toastText);
                break;
        }
    }
}
