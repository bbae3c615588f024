package app.timelapse;

import app.clicks.ClickActionListener;
import app.clicks.ViewClickListener;

import app.ads5.DialogBinding;

import app.dialog.BaseDialog;

import app.media.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.view.RadiusRelativeLayout;

public final class SimpleDialog extends BaseDialog {
    public DialogBinding binding;

    public SimpleDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater inflater = this.getLayoutInflater();
        View root = inflater.inflate(2131492988, null, false);
        int missingId = 2131296409;
        if (((CardView) ViewUtils.findViewByIdRecursive(root, 2131296409)) != null) {
            missingId = 2131296638;
            ImageView imageView = (ImageView) ViewUtils.findViewByIdRecursive(root, 2131296638);
            if (imageView != null) {
                missingId = 2131296770;
                LinearLayout linearLayout = (LinearLayout) ViewUtils.findViewByIdRecursive(root, 2131296770);
                if (linearLayout != null) {
                    missingId = 2131297478;
                    RadiusRelativeLayout radiusLayout = (RadiusRelativeLayout) ViewUtils.findViewByIdRecursive(root, 2131297478);
                    if (radiusLayout != null) {
                        this.binding = new DialogBinding((RelativeLayout) root, imageView, linearLayout, radiusLayout);
                        this.setContentView((RelativeLayout) root);
                        this.setCancelable(false);
                        this.binding.linearLayout.setOnClickListener(new ClickActionListener(this, 8));
                        this.binding.radiusLayout.setOnClickListener(new ViewClickListener(this, 9));
                        return;
                    }
                }
            }
        }

        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
