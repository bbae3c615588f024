/*
 * Holds an activity and a view together so both travel as one argument, as notch helpers receive
 * them.
 */
package app.clicks;

import android.app.Activity;
import android.view.View;

public final class ActivityViewPair{
    public final Activity owner;
    public final View anchor;

    public ActivityViewPair(Activity activity, View viewParam){
        this.owner = activity;
        this.anchor = viewParam;
    }
}
