/*
 * Inflates a mode item and binds its root and bold mode label, throwing if the label is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

public final class MoreModeBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppUIBoldTextView modeLabel;

  public MoreModeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppUIBoldTextView modeLabel) {
    this.rootView = rootView;
    this.modeLabel = modeLabel;
  }

  @NonNull
  public static MoreModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. Attaching is a separate addView that needs a non-null
    // parent, and it runs before the label check, so a failed check leaves the view in the parent.
    View root = inflater.inflate(R.layout.item_more_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    AppUIBoldTextView tvMode = root.findViewById(R.id.tv_mode);
    if (tvMode == null) {
      String missingId = root.getResources().getResourceName(R.id.tv_mode);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the inflated top view is not a RelativeLayout.
    return new MoreModeBinding((RelativeLayout) root, tvMode);
  }
}
