/*
 * Forms one end listener that remembers whether its animation was cancelled and, only for an
 * uncancelled finish, calls bottomBar.x with the stored menuView, offset and visible values and a
 * final false. One instance serves one run of the animation.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/** Tracks cancel state and updates the bottomBar menu when the animation ends uncancelled. */
public final class CancellableEndListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;
    public final ActionMenuView menuView;
    public final int offset;
    public final boolean visible;
    /**
     * Set by onAnimationCancel and never reset, so once an instance has seen a cancel, every later
     * end callback on it is skipped.
     */
    public boolean cancelled;

    public CancellableEndListener(final BottomAppBar bottomBar, final ActionMenuView menuView,
            final int offset, final boolean visible) {
        this.bottomBar = bottomBar;
        this.menuView = menuView;
        this.offset = offset;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // Animator calls onAnimationEnd after onAnimationCancel as well, so this flag is what
        // keeps a cancelled animation from reaching bottomBar.x.
        if (!cancelled) {
            bottomBar.x(menuView, offset, visible, false);
        }
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
        cancelled = true;
    }
}
