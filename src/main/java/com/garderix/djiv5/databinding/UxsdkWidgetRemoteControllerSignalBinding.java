/*
 * Binds the remote-controller signal widget's two image views, an icon and a signal indicator.
 * inflate attaches the layout to the given parent and binds that parent, so getRoot returns the
 * parent. bind finds the icon first, then the signal view, and throws naming the first one
 * missing.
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

public final class UxsdkWidgetRemoteControllerSignalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewRcIcon;

  @NonNull
  public final ImageView imageviewRcSignal;

  private UxsdkWidgetRemoteControllerSignalBinding(@NonNull View rootView,
      @NonNull ImageView imageviewRcIcon, @NonNull ImageView imageviewRcSignal) {
    this.rootView = rootView;
    this.imageviewRcIcon = imageviewRcIcon;
    this.imageviewRcSignal = imageviewRcSignal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetRemoteControllerSignalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws with the message "parent" before inflation begins.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.uxsdk_widget_remote_controller_signal, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetRemoteControllerSignalBinding bind(@NonNull View rootView) {

    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared error
    // path, with id holding the ID that failed.
    missingId: {
      id = R.id.imageview_rc_icon;
      ImageView imageviewRcIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRcIcon == null) {
        break missingId;
      }

      id = R.id.imageview_rc_signal;
      ImageView imageviewRcSignal = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRcSignal == null) {
        break missingId;
      }

      return new UxsdkWidgetRemoteControllerSignalBinding(rootView, imageviewRcIcon,
          imageviewRcSignal);
    }
    // getResourceName turns the numeric ID into its resource name for the message. This throw is
    // the only way out of bind besides the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
