/*
 * Binds an obtain_flight_control_widget tree: a FrameLayout root holding one required TextView,
 * take_flight_control_widget. Every inflate path ends in bind, so the public field is set whenever
 * a binding is returned.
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
 * Binding for obtain_flight_control_widget: the take-control button.
 */
public final class ObtainFlightControlWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView takeFlightControlWidget;

  private ObtainFlightControlWidgetBinding(@NonNull FrameLayout rootView, @NonNull TextView takeFlightControlWidget) {
    this.rootView = rootView;
    this.takeFlightControlWidget = takeFlightControlWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObtainFlightControlWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObtainFlightControlWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so root is the FrameLayout itself and not the parent. The
    // parent, when given, only provides layout params until addView attaches the view, and it must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.obtain_flight_control_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObtainFlightControlWidgetBinding bind(@NonNull View rootView) {
    // id is set before the search, so the error path below knows which lookup failed.
    int id;
    missingId: {
      id = R.id.take_flight_control_widget;
      TextView takeFlightControlWidget = ViewBindings.findChildViewById(rootView, id);
      if (takeFlightControlWidget == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new ObtainFlightControlWidgetBinding((FrameLayout) rootView, takeFlightControlWidget);
    }
    // Only take_flight_control_widget can be missing here, and getResourceName gives it as
    // package:type/entry in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
