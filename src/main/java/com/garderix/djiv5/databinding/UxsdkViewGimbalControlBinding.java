/*
 * Binds the three image views of the gimbal control layout, which is inflated straight into a
 * parent the caller supplies. The inflated views become children of that parent, so the parent
 * itself is the binding's root and is what getRoot returns.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkViewGimbalControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView gimbalControlArrow;

  @NonNull
  public final ImageView gimbalControlMove;

  @NonNull
  public final ImageView gimbalControlPoint;

  private UxsdkViewGimbalControlBinding(@NonNull View rootView,
      @NonNull ImageView gimbalControlArrow, @NonNull ImageView gimbalControlMove,
      @NonNull ImageView gimbalControlPoint) {
    this.rootView = rootView;
    this.gimbalControlArrow = gimbalControlArrow;
    this.gimbalControlMove = gimbalControlMove;
    this.gimbalControlPoint = gimbalControlPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkViewGimbalControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here,
    // naming the argument, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and bind then searches
    // parent for the ids. No cast is applied, so any View type can serve as the root.
    inflater.inflate(R.layout.uxsdk_view_gimbal_control, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkViewGimbalControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in the order arrow, move, point; the first one not found is the one
    // reported.
    missingId: {
      id = R.id.gimbal_control_arrow;
      ImageView gimbalControlArrow = ViewBindings.findChildViewById(rootView, id);
      if (gimbalControlArrow == null) {
        break missingId;
      }

      id = R.id.gimbal_control_move;
      ImageView gimbalControlMove = ViewBindings.findChildViewById(rootView, id);
      if (gimbalControlMove == null) {
        break missingId;
      }

      id = R.id.gimbal_control_point;
      ImageView gimbalControlPoint = ViewBindings.findChildViewById(rootView, id);
      if (gimbalControlPoint == null) {
        break missingId;
      }

      return new UxsdkViewGimbalControlBinding(rootView, gimbalControlArrow, gimbalControlMove,
          gimbalControlPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
