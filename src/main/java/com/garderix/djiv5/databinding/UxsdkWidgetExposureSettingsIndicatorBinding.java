/*
 * Binds the uxsdk_widget_exposure_settings_indicator layout, made of an indicator ImageView and a
 * ConstraintLayout with id item. inflate attaches the layout into the caller's parent and binds
 * that parent, so getRoot returns the parent and not a view created here. bind looks up both views
 * below its root and builds the binding only if both exist.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkWidgetExposureSettingsIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewExposureSettingsIndicator;

  @NonNull
  public final ConstraintLayout item;

  private UxsdkWidgetExposureSettingsIndicatorBinding(@NonNull View rootView,
      @NonNull ImageView imageViewExposureSettingsIndicator, @NonNull ConstraintLayout item) {
    this.rootView = rootView;
    this.imageViewExposureSettingsIndicator = imageViewExposureSettingsIndicator;
    this.item = item;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetExposureSettingsIndicatorBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Annotations are not enforced at run time; this turns a null parent into an exception that
    // names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.uxsdk_widget_exposure_settings_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetExposureSettingsIndicatorBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.image_view_exposure_settings_indicator;
      ImageView imageViewExposureSettingsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExposureSettingsIndicator == null) {
        break missingId;
      }

      // Reached only once the indicator was found. Reassigning id before each lookup keeps it
      // pointing at the view that just failed, so a missing item is reported as id/item and not as
      // the indicator.
      id = R.id.item;
      ConstraintLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      return new UxsdkWidgetExposureSettingsIndicatorBinding(rootView,
          imageViewExposureSettingsIndicator, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
