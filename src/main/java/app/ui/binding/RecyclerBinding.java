/*
 * Keeps only the recycler view of a layout.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.recycler.NoItemAnimationRecyclerView;

public final class RecyclerBinding {
  @NonNull
  public final NoItemAnimationRecyclerView recyclerView;

  /**
   * Both RelativeLayout arguments are left out, and recyclerView is the sole field.
   */
  public RecyclerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull NoItemAnimationRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
