/*
 * Full-screen uninstall dialog that shows an icon, a title and an underlined link. A back button
 * sits alongside them. The back button, title and link each get their own click listener.
 */
package uninstall.dialog;

import app.clicks.ComponentClickListener;
import app.clicks.FlowClickListener;
import app.clicks.MultiActionClickListener;

import shared.ResourceHolder;

import app.ads5.ItemHolder;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaren.zendavo.R;

public final class ImageChoiceDialog extends BaseUninstallDialog {
    public ImageView backButton;
    public ImageView iconView;
    public ItemHolder holder;
    public TextView titleView;
    public TextView linkView;

    public ImageChoiceDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_choice);
        backButton = (ImageView) findViewById(R.id.iv_back);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(2131297330);
        linkView = (TextView) findViewById(R.id.tv_try_tool);
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, which draws the link text underlined.
        linkView.getPaint().setFlags(8);
        int i = ResourceHolder.imageResId;
        // A shared imageResId of 0 means no resource was chosen, so the layout's own image stays.
        if (i != 0) {
            iconView.setImageResource(i);
        }
        backButton.setOnClickListener(new FlowClickListener(this, 6));
        titleView.setOnClickListener(new ComponentClickListener(10, this));
        linkView.setOnClickListener(new MultiActionClickListener(this, 8));
    }
}
