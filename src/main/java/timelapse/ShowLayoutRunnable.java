package timelapse;

import android.view.View;

import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;

public final class ShowLayoutRunnable implements Runnable {

    public final TimeLapsLayout layout;

    public ShowLayoutRunnable(TimeLapsLayout timeLapsLayout) {
        this.layout = timeLapsLayout;
    }

    @Override
    public final void run() {
        // This undoes the hide done before the tutorial dialog opened.
        this.layout.setVisibility(View.VISIBLE);
        this.layout.showTutorialDialog();
    }
}
