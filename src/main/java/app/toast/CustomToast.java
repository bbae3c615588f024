package app.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.risingcabbage.hd.camera.R;

import util.core.ScreenUtils;

public final class CustomToast extends Toast {
    public TextView textView;

    public CustomToast(Context context, String text, int y) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_ae_toast, null);
        this.textView = inflate.findViewById(R.id.t_text);
        if (!TextUtils.isEmpty(text)) {
            this.textView.setText(text);
        }
        setView(inflate);
        setDuration(Toast.LENGTH_SHORT);
        // Gravity.CENTER offsets from mid-screen, so y is turned from an absolute Y into an
        // offset. For example, y=1500 on a 2000px screen gives +500.
        setGravity(Gravity.CENTER, 0, y - (ScreenUtils.getScreenHeight() / 2));
    }

    @Override
    public final void setText(CharSequence charSequence) {
        // Empty text leaves the current label as it is.
        if (!TextUtils.isEmpty(charSequence.toString())) {
            this.textView.setText(charSequence.toString());
        }
    }
}
