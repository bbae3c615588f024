/*
 * Inflates a feature item and binds its icon and bold label. It throws a NullPointerException
 * naming the first required view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

public final class MoreFeatureBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppUIBoldTextView labelText;

  public MoreFeatureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull AppUIBoldTextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelText = labelText;
  }

  @NonNull
  public static MoreFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach by itself. When attachToParent is true the root is added next, so
    // parent must then be non-null, and the view stays added even if a lookup below throws.
    View root = inflater.inflate(R.layout.item_more_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Tracks the view being looked up so a missing one can be reported by name.
    int id = R.id.iv_more;
    ImageView ivMore = root.findViewById(R.id.iv_more);
    if (ivMore != null) {
      id = R.id.tv_more;
      AppUIBoldTextView tvMore = root.findViewById(R.id.tv_more);
      if (tvMore != null) {
        return new MoreFeatureBinding((ConstraintLayout) root, ivMore, tvMore);
      }
    }
    // getResourceName turns the tracked ID into its package:type/entry name. For example, if
    // iv_more is found but tv_more is not, id was moved to R.id.tv_more and the message names that
    // view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
