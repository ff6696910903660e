/*
 * Exposes the info_box_view layout as typed fields: a RelativeLayout root that also serves as
 * item, plus a MaterialCheckBox, an ImageView and a TextView. Callers inflate the layout,
 * optionally attaching it to a parent, or bind a tree they already have. bind fails fast with the
 * missing view's resource name, so no field of a built binding is null.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class InfoBoxViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final ImageView icon;

  /**
   * An alias of the root view, the same object getRoot returns. bind sets it by cast rather than
   * by id lookup.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView text;

  private InfoBoxViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCheckBox checkbox, @NonNull ImageView icon,
      @NonNull RelativeLayout item, @NonNull TextView text) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icon = icon;
    this.item = item;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBoxViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBoxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only lends layout params. Passing true for attachToParent
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.info_box_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBoxViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      // Checkbox and icon are checked before the root cast, so a missing one of them is reported
      // first.
      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast sits between lookups: a wrong root type raises ClassCastException only after
      // checkbox and icon were found, and before text is checked.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new InfoBoxViewBinding((RelativeLayout) rootView, checkbox, icon, item, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
