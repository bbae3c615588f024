package app.task;

import android.view.MotionEvent;
import android.view.View;

import com.prilaren.zendavo.MainActivity;

public final class MainTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public MainTouchListener(MainActivity act) {
        activity = act;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        // Returning false leaves the touch unconsumed, so the view still
        // handles it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            activity.closePopups(0);
        return false;
    }
}
