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

    public CustomToast(Context context, String str, int i) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_ae_toast, null);
        this.textView = inflate.findViewById(R.id.t_text);
        if (!TextUtils.isEmpty(str)) {
            this.textView.setText(str);
        }
        setView(inflate);
        setDuration(Toast.LENGTH_SHORT);
        // Gravity.CENTER offsets from mid-screen, so i is turned from an absolute Y into an
        // offset. For example, i=1500 on a 2000px screen gives +500.
        setGravity(Gravity.CENTER, 0, i - (ScreenUtils.getScreenHeight() / 2));
    }

    @Override
    public final void setText(CharSequence charSequence) {
        // Empty text leaves the current label as it is.
        if (!TextUtils.isEmpty(charSequence.toString())) {
            this.textView.setText(charSequence.toString());
        }
    }
}
