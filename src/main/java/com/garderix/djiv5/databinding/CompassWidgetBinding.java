/*
 * Gives typed access to the compass_widget layout. inflate builds the tree and optionally attaches
 * it to parent; bind resolves a TextView and an ImageView by id and either returns a binding or
 * throws with the absent id's name. The root RelativeLayout is exposed both through getRoot and as
 * compassWidget.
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

public final class CompassWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout compassWidget;

  @NonNull
  public final TextView degrees;

  @NonNull
  public final ImageView icon;

  private CompassWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout compassWidget, @NonNull TextView degrees, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.compassWidget = compassWidget;
    this.degrees = degrees;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompassWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: no parent layout params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompassWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compass_widget, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompassWidgetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Cast rather than looked up, because findChildViewById searches only below the root; a root
      // that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout compassWidget = (RelativeLayout) rootView;

      id = R.id.degrees;
      TextView degrees = ViewBindings.findChildViewById(rootView, id);
      if (degrees == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new CompassWidgetBinding((RelativeLayout) rootView, compassWidget, degrees, icon);
    }
    // Reached only by break; id then holds R.id.degrees or R.id.icon, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
