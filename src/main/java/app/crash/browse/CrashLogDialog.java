/*
 * A dialog that shows one crash's stack trace as selectable text, with a close button. The layout
 * is built once in onCreate and the text is refreshed from crashLog in onStart, so a reused dialog
 * shows whichever log was set last.
 */
package app.crash.browse;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilaren.crash.R;
import com.prilaren.crash.bean.CrashLog;

public class CrashLogDialog extends Dialog {
    public CrashLog crashLog;

    public TextView contentText;

    public CrashLogDialog(Context context, int dialogStyle) {
        super(context, dialogStyle);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_dialog);

        contentText = findViewById(R.id.content_text_view);
        contentText.setTextIsSelectable(true);

        findViewById(R.id.close_event_dialog_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        // With no crashLog set, the text from the previous showing is left in place.
        if (crashLog != null) {
            contentText.setText(crashLog.getStackTraceContent());
        }
    }
}
