/*
 * View binding for the list_item_payload_option layout. inflate inflates the layout, adds it to
 * the parent if asked, then hands the root to bind. bind looks up the check image and the tv_name
 * text inside the root and wraps all three views, or throws naming the first id it cannot find.
 */
package com.garderix.djiv5.databinding;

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

import com.garderix.djiv5.R;

public final class ListItemPayloadOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView tvName;

  private ListItemPayloadOptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView check,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.check = check;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params of the layout's root are not applied.
   */
  @NonNull
  public static ListItemPayloadOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPayloadOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards applies the parent's layout
    // params but still returns the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_payload_option, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPayloadOptionBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ListItemPayloadOptionBinding((RelativeLayout) rootView, check, tvName);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
