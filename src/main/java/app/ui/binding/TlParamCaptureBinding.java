/*
 * Inflates an item layout with an icon and a value text and binds them, throwing a
 * NullPointerException that names the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

public final class TlParamCaptureBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppUITextView valueText;

  public TlParamCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView iconView,
      @NonNull AppUITextView valueText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.valueText = valueText;
  }

  @NonNull
  public static TlParamCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new view is attached to parent only when attachToParent is true, which then needs a
    // non-null parent. This happens before the lookups, so a later throw leaves the view attached.
    View root = inflater.inflate(R.layout.item_tl_param_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // rootLayout is the same object as root, cast here and passed as a second argument that the
    // constructor does not store. The cast fails if the top view is not a RelativeLayout.
    RelativeLayout rootLayout = (RelativeLayout) root;
    // Tracks the view being looked up so a missing one can be reported by name.
    int id = R.id.iv_tl_icon;
    ImageView ivTlIcon = root.findViewById(R.id.iv_tl_icon);
    if (ivTlIcon != null) {
      id = R.id.tv_value;
      AppUITextView tvValue = root.findViewById(R.id.tv_value);
      if (tvValue != null) {
        return new TlParamCaptureBinding((RelativeLayout) root, rootLayout, ivTlIcon, tvValue);
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
