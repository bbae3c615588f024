package androidx.emoji2.text;

import com.prilaren.zendavo.edit.video.EditVideoBottomPanel;

/**
 * Merged small tasks, picked by kind: 3 passes the trim view's toast on to the video editor's
 * bottom panel listener.
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int kind;

    public k_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                Runnable listener = ((EditVideoBottomPanel) target).toastListener;
                if (listener != null) {
                    listener.run();
                }
                break;
            }
        }
    }
}
