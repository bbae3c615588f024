/*
 * Shows a non-cancelable dialog with a title, a message and an optional icon. onCreate inflates
 * the layout and binds its three required views once. onStart copies the current title, message
 * and iconRes into those views on every start, so these fields can be changed between shows.
 */
package app.dialog;

import com.risingcabbage.hd.camera.R;
import androidx.viewbinding.ViewBindings;
import app.screen.InfoViews;
import app.task.ClickDispatcher;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class InfoDialog extends BaseDialog {
    public InfoViews views;
    public String title = "";
    public String message = "";
    public int iconRes = 0;
    public InfoDialog.ActionListener actionListener;

    public InfoDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_info, null, false);
        // id always holds the view currently being looked up, so a failed lookup reports the first
        // missing view by its resource name.
        int id = R.id.iv_setting_item_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_setting_item_icon);
        if (icon != null) {
            id = R.id.billing_tv_info_content;
            TextView content = (TextView) ViewBindings.findChildViewById(view, R.id.billing_tv_info_content);
            if (content != null) {
                id = R.id.billing_tv_info_title;
                TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.billing_tv_info_title);
                if (titleView != null) {
                    FrameLayout root = (FrameLayout) view;
                    views = new InfoViews(root, icon, content, titleView);
                    setContentView(root);
                    setCancelable(false);
                    ((TextView) views.content).setOnClickListener(new ClickDispatcher(4, this));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();
        
        ((TextView) views.title).setText(title);
        ((TextView) views.content).setText(message);
        
        // Zero means no icon, and the view is set to GONE so it takes no layout space; any other
        // value is loaded as a drawable resource.
        if (iconRes == 0) {
            ((ImageView) views.icon).setVisibility(View.GONE);
        } else {
            ((ImageView) views.icon).setImageResource(iconRes);
            ((ImageView) views.icon).setVisibility(View.VISIBLE);
        }
    }

    
    public interface ActionListener {
        void onAction();
    }
}
