/*
 * Holds four views as final fields under general types, ViewGroup for the root and View for the
 * top and bottom views, so the two constructors can fill one holder from differently built
 * layouts.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilaren.zendavo.view.textview.AppUITextView;

public final class ItemViewHolder {
    public final ViewGroup rootView;
    public final View topView;
    public final AppCompatTextView textView;
    public final View bottomView;

    public ItemViewHolder(@NonNull RelativeLayout rootView, @NonNull View topView, @NonNull AppCompatTextView textView, @NonNull AppCompatTextView bottomView) {
        this.rootView = rootView;
        this.topView = topView;
        this.textView = textView;
        this.bottomView = bottomView;
    }

    /**
     * This constructor takes textView last instead of third, and its bottomView is an ImageView
     * where the other constructor's is an AppCompatTextView. Any cast of bottomView must match the
     * constructor that built the holder.
     */
    public ItemViewHolder(@NonNull LinearLayout rootView, @NonNull LinearLayout topView, @NonNull ImageView bottomView, @NonNull AppUITextView textView) {
        this.rootView = rootView;
        this.topView = topView;
        this.bottomView = bottomView;
        this.textView = textView;
    }

}
