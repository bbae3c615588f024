/*
 * Shows tutorials in a swipeable pager with a row of page indicators. onCreate copies the
 * manager's tutorial list, loading it first if empty, and narrows it to filterIds when these are
 * given. It then hands the list to the pager adapter and adds one indicator image per tutorial.
 * The page for the tutorial whose id is currentIndex becomes selected, and TutorialPageListener
 * keeps the highlighted indicator in step with swipes.
 */
package tutorial;

import app.billing.TutorialManager;

import app.clicks.ActionClickListener3;

import app.camera.support.DisplayUtil;

import app.screen.HslBand;

import app.filter.ui.TutorialAdapter;

import app.dialog.BaseDialog;

import app.media.ViewUtils;

import camera.gesture.ResultCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilaren.zendavo.bean.TutorialRes;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TutorialDialog extends BaseDialog {
    public HslBand binding;
    public ResultCallback<Integer> callback;
    public final Context context;
    /**
     * Holds a tutorial id, not a pager position; onCreate resolves it through getTutorialById. It
     * must be set before the dialog is shown.
     */
    public int currentIndex;
    /**
     * Null or empty means every tutorial is shown.
     */
    public final List<Integer> filterIds;
    /**
     * Parallel to tutorials: entry i is the indicator for page i.
     */
    public final ArrayList indicators = new ArrayList();
    public final ArrayList tutorials = new ArrayList();

    public TutorialDialog(Context context, List<Integer> list) {
        super(context);
        this.context = context;
        this.filterIds = list;
    }

    /**
     * Clears the selection of every indicator, then marks one. An index outside the indicators
     * list throws IndexOutOfBoundsException.
     */
    public final void selectPage(int i) {
        app.analytics.ViewUtils.clearSelectedRecursive(this.binding.indicatorLayout);
        ((ImageView) this.indicators.get(i)).setSelected(true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With a null parent, layout params from the XML root are not applied to the root view.
        View inflate = getLayoutInflater().inflate(2131492970, (ViewGroup) null, false);
        // Holds the id being looked up at each step, so the throw below names the first missing
        // view.
        int i = 2131296389;
        AppUITextView appUITextView = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, 2131296389);
        if (appUITextView != null) {
            i = 2131296409;
            CardView cardView = (CardView) ViewUtils.findViewByIdRecursive(inflate, 2131296409);
            if (cardView != null) {
                i = 2131296786;
                LinearLayout linearLayout = (LinearLayout) ViewUtils.findViewByIdRecursive(inflate, 2131296786);
                if (linearLayout != null) {
                    i = 2131297608;
                    ViewPager2 viewPager2 = (ViewPager2) ViewUtils.findViewByIdRecursive(inflate, 2131297608);
                    if (viewPager2 != null) {
                        this.binding = new HslBand((RelativeLayout) inflate, appUITextView, linearLayout, viewPager2);
                        setContentView(inflate);
                        setCancelable(true);
                        this.binding.actionText.setOnClickListener(new ActionClickListener3(this, 3));
                        this.tutorials.clear();
                        TutorialManager manager = TutorialManager.Holder.INSTANCE;
                        ArrayList arrayList = manager.tutorials;
                        // Loads only when the manager has no tutorials yet, so later dialogs reuse
                        // the loaded list.
                        if (arrayList == null || arrayList.size() == 0) {
                            manager.loadTutorials();
                        }
                        this.tutorials.addAll(manager.tutorials);
                        // Keep only the requested tutorials when a filter is given.
                        List<Integer> list = this.filterIds;
                        if (list != null && !list.isEmpty()) {
                            Iterator it = this.tutorials.iterator();
                            while (it.hasNext()) {
                                // Keeps the manager's order, not the filter's. For example,
                                // filterIds [5, 3] still shows tutorial 3 before tutorial 5 if
                                // that is the manager's order.
                                if (!this.filterIds.contains(((TutorialRes) it.next()).id)) {
                                    it.remove();
                                }
                            }
                        }
                        TutorialAdapter tutorialPagerAdapter = new TutorialAdapter(this.context);
                        tutorialPagerAdapter.setItems(this.tutorials);
                        this.binding.viewPager.setAdapter(tutorialPagerAdapter);
                        for (int index = 0; index < this.tutorials.size(); index++) {
                            ImageView imageView = new ImageView(this.context);
                            // Each indicator is 13dp wide and 5dp tall, with 2dp on each side,
                            // converted to pixels for the current display.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(13.0f), DisplayUtil.dpToPx(5.0f));
                            layoutParams.leftMargin = DisplayUtil.dpToPx(2.0f);
                            layoutParams.rightMargin = DisplayUtil.dpToPx(2.0f);
                            imageView.setLayoutParams(layoutParams);
                            imageView.setImageResource(2131231332);
                            this.indicators.add(imageView);
                            this.binding.indicatorLayout.addView(imageView);
                        }
                        // With an empty tutorial list there are no indicators, so this throws
                        // IndexOutOfBoundsException.
                        selectPage(0);
                        // If currentIndex names a tutorial removed by the filter, indexOf is -1
                        // and the first page stays selected.
                        int indexOf = Math.max(0, this.tutorials.indexOf(manager.getTutorialById(this.currentIndex)));
                        // Jumps without animation.
                        this.binding.viewPager.setCurrentItem(indexOf, false);
                        selectPage(indexOf);
                        this.binding.viewPager.registerOnPageChangeCallback(new TutorialPageListener(this));
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returns null. i then names that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
