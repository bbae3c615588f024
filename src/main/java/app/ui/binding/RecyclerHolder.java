/*
 * Holds a RelativeLayout container, a cover ImageView, a RecyclerView and a bold title as final
 * fields set once in the constructor. Only the RecyclerView reference is kept, and nothing here
 * sets its adapter.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class RecyclerHolder {
    public final RelativeLayout container;
    public final ImageView coverImage;
    public final RecyclerView listView;
    public final AppUIBoldTextView titleText;

    public RecyclerHolder(@NonNull RelativeLayout container, @NonNull ImageView coverImage, @NonNull RecyclerView listView, @NonNull AppUIBoldTextView titleText) {
        this.container = container;
        this.coverImage = coverImage;
        this.listView = listView;
        this.titleText = titleText;
    }

}
