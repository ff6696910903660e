/*
 * Binds an inline row with a title TextView and a SwitchMaterial under a LinearLayout root. The
 * inflate overloads inflate the row, optionally attach it, and hand it to bind. bind resolves both
 * children once into final fields. If either child is missing, it throws with the missing id's
 * name.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

@SuppressWarnings("all")
public final class ViewInlineTitleSwitchBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a different root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial switchHandle;

  @NonNull
  public final TextView title;

  private ViewInlineTitleSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial switchHandle, @NonNull TextView title) {
    this.rootView = rootView;
    this.switchHandle = switchHandle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInlineTitleSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInlineTitleSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.view_inline_title_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInlineTitleSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing one can be reported.
    int id;
    // Each null lookup breaks out of this labeled block with id still holding the failing id, so
    // the return is skipped.
    missingId: {
      id = R.id.switch_handle;
      SwitchMaterial switchHandle = ViewBindings.findChildViewById(rootView, id);
      if (switchHandle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewInlineTitleSwitchBinding((LinearLayout) rootView, switchHandle, title);
    }
    // switch_handle is checked first, so if both children are missing the message names
    // switch_handle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
