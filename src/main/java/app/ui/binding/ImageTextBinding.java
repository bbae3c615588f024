/*
 * Inflates a scene item layout and keeps its root, icon and bold label; the constructor takes
 * views already at hand.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.risingcabbage.hd.camera.R;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class ImageTextBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppUIBoldTextView label;

  public ImageTextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull ImageView iconView, @NonNull AppUIBoldTextView labelText) {
    this.root = rootView;
    this.icon = iconView;
    this.label = labelText;
  }

  public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With attachToRoot false, the new view is not added to parent, which only supplies layout
    // parameters, so the caller must add root itself. The cast throws ClassCastException if the
    // layout's top view is not a RelativeLayout.
    RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.controls_item_scene, parent, false);
    // root is passed twice, as rootView and rootLayout. The findViewById results go in unchecked,
    // so an ID absent from the layout leaves null in that field.
    return new ImageTextBinding(root, root, root.findViewById(R.id.iv_item_scene_icon),
        root.findViewById(R.id.tv_item_scene_label));
  }
}
