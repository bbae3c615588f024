/*
 * Builds a dialog whose content is one FrameLayout stacking three page views. Only the first page
 * starts visible, and every tap on that layout goes to SubscribeClickHandler with kind 1.
 */
package app.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A three-page guide; each tap on it (SubscribeClickHandler kind 1) moves to the next page, and
 * the tap after the last page closes it.
 */
public class StepDialog extends Dialog {
    public final Binding binding;
    public int step;
    public int rightMargin;

    public StepDialog(Context context) {
        super(context);
        FrameLayout root = new FrameLayout(context);
        binding = new Binding(new View(context), new View(context), new View(context));
        root.addView(binding.pageOne);
        root.addView(binding.pageTwo);
        root.addView(binding.pageThree);
        // The later pages are made INVISIBLE rather than GONE, so they keep their place in the
        // layout while hidden.
        binding.pageTwo.setVisibility(View.INVISIBLE);
        binding.pageThree.setVisibility(View.INVISIBLE);
        root.setOnClickListener(new app.callbacks.SubscribeClickHandler(this, 1));
        setContentView(root);
    }

    public static final class Binding {
        public final View pageOne;
        public final View pageTwo;
        public final View pageThree;

        public Binding(View pageOne, View pageTwo, View pageThree) {
            this.pageOne = pageOne;
            this.pageTwo = pageTwo;
            this.pageThree = pageThree;
        }
    }
}
