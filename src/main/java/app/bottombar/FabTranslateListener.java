/*
 * Acts as an a_2 callback that receives a FloatingActionButton. It moves the button horizontally
 * by the value bottomBar.v derives from translationOffset, then passes an a_2 whose b only reads
 * BottomAppBar.m0, together with true, to the button's j method.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Applies the bottom bar's horizontal offset to the FAB. */
public final class FabTranslateListener extends FloatingActionButton.a_2 {

    public final BottomAppBar bottomBar;

    public final int translationOffset;

    public FabTranslateListener(final BottomAppBar bottomBar, final int translationOffset) {
        this.bottomBar = bottomBar;
        this.translationOffset = translationOffset;
    }

    @Override
    public void a(final FloatingActionButton fab) {
        // The offset is fixed at construction, so every callback on this instance gives the same
        // translation unless bottomBar.v returns a different value for it.
        fab.setTranslationX(bottomBar.v(translationOffset));
        fab.j(
                new FloatingActionButton.a_2() {
                    @Override
                    public void b() {
                        int m0 = BottomAppBar.m0;
                    }
                },
                true);
    }
}
