/*
 * Posted to the UI thread by PreviewLoadCallback to apply a uniform scale in the given mode to the
 * preview's scale view, then to call finishAnimation when finish is set.
 */
package app.album.handlers;

public final class ScaleRunnable implements Runnable {
    public final float scale;
    public final int mode;
    public final boolean finish;
    public final PreviewLoadCallback owner;

    public ScaleRunnable(PreviewLoadCallback owner, float scale, int mode, boolean finish) {
        this.owner = owner;
        this.scale = scale;
        this.mode = mode;
        this.finish = finish;
    }

    @Override
    public final void run() {
        // The same factor is used for both axes, and the last argument is passed as null.
        owner.activity.binding.scaleImageView.setScale(scale, scale, mode, null);
        if (finish) {
            owner.activity.binding.scaleImageView.finishAnimation();
        }
    }
}
