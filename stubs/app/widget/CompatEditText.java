// Stands in for AndroidX appcompat's AppCompatEditText, the edit text that receives committed content.
package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CompatEditText extends AppCompatEditText {
    public CompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
