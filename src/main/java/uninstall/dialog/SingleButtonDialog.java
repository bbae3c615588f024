/*
 * Shows a message and one button whose texts come from the constructor. onCreate sets both texts
 * and gives the button a PurchaseClickHandler built from this dialog and the code 3.
 */
package uninstall.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.risingcabbage.hd.camera.R;

import app.callbacks.PurchaseClickHandler;

public final class SingleButtonDialog extends UninstallBaseDialog {
    public static final int DEFAULT = 0;
    /**
     * Both strings are held until onCreate, because the text views do not exist before the layout
     * is set.
     */
    public final String content;
    public final String buttonLabel;
    public TextView contentText;
    public TextView buttonText;

    public SingleButtonDialog(@NonNull Context context, String content, String buttonLabel) {
        super(context);
        this.content = content;
        this.buttonLabel = buttonLabel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_btn);
        contentText = findViewById(R.id.tvContent);
        buttonText = findViewById(R.id.tvBtn);

        contentText.setText(content);
        buttonText.setText(buttonLabel);

        buttonText.setOnClickListener(new PurchaseClickHandler(this, 3));
    }
}
