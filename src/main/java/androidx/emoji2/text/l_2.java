package androidx.emoji2.text;

import android.view.View;

import com.prilaren.zendavo.edit.video.EditVideoBottomPanel;

/**
 * Merged small tasks, picked by kind: 5 hides the video editor's adjust panel once it has slid
 * out.
 */
public final class l_2 implements Runnable {
    public final Object target;
    public final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((EditVideoBottomPanel) target).binding.adjustPanel.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
