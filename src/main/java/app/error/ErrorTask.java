package app.error;

import android.view.View;

import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;

public final class ErrorTask implements Runnable {
    public final int kind;
    public final Object target;

    public ErrorTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // The intro animation has played once.
                ((HDRPreviewActivity) target).binding.sfvAnimation.setVisibility(View.GONE);
                break;
            case 3:
                // The video overlay closed, so another item may be previewed.
                ((AlbumPreviewActivity) target).allowPreview = true;
                break;
        }
    }
}
