/*
 * Wraps two texts and a kind as a Runnable. When run, kind 1 passes both texts, in order, to the
 * target's onTextsRead, and every other kind does nothing.
 */
package capture;

import pairs.PathPairTask;

/** Hands the two texts read for a PathPairTask back to it. */
public final class ReadResultTask implements Runnable {
    public final PathPairTask target;
    public final String firstText;
    public final String secondText;
    public final int kind;

    public ReadResultTask(PathPairTask target, String firstText, String secondText, int kind) {
        this.target = target;
        this.firstText = firstText;
        this.secondText = secondText;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 has an action, so a task built with any other kind is a no-op when posted.
        switch (kind) {
            case 1:
                target.onTextsRead(firstText, secondText);
                break;
            default:
                break;
        }
    }
}
