/*
 * Builds its views from album_callback_dialog in onCreate, using the public fields. Title, content
 * and button texts are copied into the views only there, so they must be set before the first
 * show. negaCallback is read at click time. The positive click goes through AlbumClickListener
 * kind 3.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.clicks.AlbumClickListener;

import com.prilaren.zendavo.R;

/**
 * Confirm dialog: a title, optional content, and two buttons. The positive one runs callback, the
 * negative one negaCallback; both dismiss first.
 */
public final class CallbackDialog extends BaseDialog {
    public String title, content, posiText, negaText;
    public Runnable callback, negaCallback;

    public CallbackDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_callback_dialog);
        ((TextView) findViewById(R.id.tv_callback_title)).setText(title);
        TextView contentView = findViewById(R.id.tv_callback_content);
        contentView.setText(content);
        // Null or empty content hides the view with GONE, so it takes no space and the title sits
        // directly above the buttons.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        TextView positive = findViewById(R.id.tv_callback_positive);
        positive.setText(posiText);
        positive.setOnClickListener(new AlbumClickListener(this, 3));
        TextView negative = findViewById(R.id.tv_callback_negative);
        // Without negaText the layout's own word stays.
        if (negaText != null) negative.setText(negaText);
        // negaCallback is looked up when the button is clicked, so it can be set after onCreate,
        // and a null value makes the button a plain close.
        negative.setOnClickListener(v -> {
            dismiss();
            if (negaCallback != null) negaCallback.run();
        });
    }
}
