/*
 * Gives typed access to the views of the camera_lens_switch_widget layout: a current-camera
 * RelativeLayout with its text, an icon area, two ImageViews, and a RecyclerView inside its own
 * layout. Inflation and binding follow one path: inflate builds the tree without attaching it,
 * adds it to parent on request, then bind resolves every child and either returns a binding or
 * throws. The root RelativeLayout is held twice, as the private rootView and the public
 * cameraSwitchView.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class CameraLensSwitchWidgetBinding implements ViewBinding {
  /**
   * Same object as cameraSwitchView; outside code reaches it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cameraSwitchView;

  @NonNull
  public final RelativeLayout currentCameraButton;

  @NonNull
  public final TextView currentCameraText;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final RecyclerView rvFpvOptions;

  @NonNull
  public final RelativeLayout rvLayout;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final ImageView switchButtonClose;

  private CameraLensSwitchWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cameraSwitchView, @NonNull RelativeLayout currentCameraButton,
      @NonNull TextView currentCameraText, @NonNull RelativeLayout iconLayout,
      @NonNull RecyclerView rvFpvOptions, @NonNull RelativeLayout rvLayout,
      @NonNull ImageView switchButton, @NonNull ImageView switchButtonClose) {
    this.rootView = rootView;
    this.cameraSwitchView = cameraSwitchView;
    this.currentCameraButton = currentCameraButton;
    this.currentCameraText = currentCameraText;
    this.iconLayout = iconLayout;
    this.rvFpvOptions = rvFpvOptions;
    this.rvLayout = rvLayout;
    this.switchButton = switchButton;
    this.switchButtonClose = switchButtonClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLensSwitchWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLensSwitchWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_lens_switch_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLensSwitchWidgetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Taken from the root by cast, not looked up, since findChildViewById searches only below
      // rootView.
      RelativeLayout cameraSwitchView = (RelativeLayout) rootView;

      // Lookups run in field order and the first null breaks out, so if both currentCameraButton
      // and switchButton are absent, only currentCameraButton is reported.
      id = R.id.currentCameraButton;
      RelativeLayout currentCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (currentCameraButton == null) {
        break missingId;
      }

      id = R.id.currentCameraText;
      TextView currentCameraText = ViewBindings.findChildViewById(rootView, id);
      if (currentCameraText == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      RelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.rv_fpv_options;
      // The declared type is the cast target; a view of another class under this id throws
      // ClassCastException rather than breaking out.
      RecyclerView rvFpvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvFpvOptions == null) {
        break missingId;
      }

      id = R.id.rv_layout;
      RelativeLayout rvLayout = ViewBindings.findChildViewById(rootView, id);
      if (rvLayout == null) {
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

      return new CameraLensSwitchWidgetBinding((RelativeLayout) rootView, cameraSwitchView,
          currentCameraButton, currentCameraText, iconLayout, rvFpvOptions, rvLayout, switchButton,
          switchButtonClose);
    }
    // Reached only by break, with id still holding the failed lookup; getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
