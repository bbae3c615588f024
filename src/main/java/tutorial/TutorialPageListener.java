/*
 * Keeps the indicator row in step with the pager: each newly selected page highlights the
 * indicator at the same position.
 */
package tutorial;

import androidx.viewpager2.widget.ViewPager2;

public final class TutorialPageListener extends ViewPager2.OnPageChangeCallback {
    public final TutorialDialog tutorialDialog;

    public TutorialPageListener(TutorialDialog tutorialDialog) {
        this.tutorialDialog = tutorialDialog;
    }

    @Override
    public final void onPageSelected(int i) {
        TutorialDialog tutorialDialog = this.tutorialDialog;
        // The modulo keeps the index within the tutorial list. With no tutorials, the division by
        // zero throws ArithmeticException.
        tutorialDialog.selectPage(i % tutorialDialog.tutorials.size());
    }
}
