/*
 * Gives typed access to the view_camera_switch layout: the RelativeLayout root, which is also
 * exposed as cameraSwitchView, a RecyclerView, two ImageViews and a plain View divider. inflate
 * creates the layout and delegates to bind. bind checks the four child ids in a fixed order, stops
 * at the first absent one and throws; otherwise it builds a holder whose references never change.
 */
package com.garderix.dji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.dji.R;

public final class ViewCameraSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root returned by getRoot; bind takes it by cast, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout cameraSwitchView;

  @NonNull
  public final RecyclerView rvFpvOptions;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final ImageView switchButtonClose;

  @NonNull
  public final View topDivider;

  private ViewCameraSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cameraSwitchView, @NonNull RecyclerView rvFpvOptions,
      @NonNull ImageView switchButton, @NonNull ImageView switchButtonClose,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.cameraSwitchView = cameraSwitchView;
    this.rvFpvOptions = rvFpvOptions;
    this.switchButton = switchButton;
    this.switchButtonClose = switchButtonClose;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching, if asked, is a separate
    // addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.view_camera_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraSwitchBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    int id;
    missingId: {
      // The child lookup searches only beneath the root, so the root is cast directly. A root that
      // is not a RelativeLayout throws ClassCastException before any id is checked.
      RelativeLayout cameraSwitchView = (RelativeLayout) rootView;

      id = R.id.rv_fpv_options;
      RecyclerView rvFpvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvFpvOptions == null) {
        break missingId;
      }

      id = R.id.switch_button;
      ImageView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switch_button_close;
      ImageView switchButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonClose == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new ViewCameraSwitchBinding((RelativeLayout) rootView, cameraSwitchView, rvFpvOptions,
          switchButton, switchButtonClose, topDivider);
    }
    // id holds the last id assigned before the break, e.g. if switch_button is absent, the message
    // names switch_button, not rv_fpv_options.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
