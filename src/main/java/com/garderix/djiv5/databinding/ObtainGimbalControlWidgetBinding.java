/*
 * Binds the obtain_gimbal_control_widget layout to typed fields. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds the one TextView child by id and returns a
 * binding that holds the root and that child, or throws when the child is absent.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.djiv5.R;

/**
 * Binding for obtain_gimbal_control_widget: the take-gimbal-control button.
 */
public final class ObtainGimbalControlWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView obtainGimbalControlWidget;

  private ObtainGimbalControlWidgetBinding(@NonNull FrameLayout rootView, @NonNull TextView obtainGimbalControlWidget) {
    this.rootView = rootView;
    this.obtainGimbalControlWidget = obtainGimbalControlWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObtainGimbalControlWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObtainGimbalControlWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so a given parent only supplies layout parameters. The
    // root is attached by hand below, and that step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.obtain_gimbal_control_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObtainGimbalControlWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.obtain_gimbal_control_widget;
      TextView obtainGimbalControlWidget = ViewBindings.findChildViewById(rootView, id);
      if (obtainGimbalControlWidget == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ObtainGimbalControlWidgetBinding((FrameLayout) rootView, obtainGimbalControlWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
