/*
 * Binds the inspection_controls_widget layout. Its LinearLayout root, also exposed as controls,
 * holds a LinearLayout of buttons, the app's InspectionProgressWidget and InspectionTelemetryBar
 * views, and a title TextView. inflate builds the tree and hands it to bind. bind looks up the
 * four children in order, builds the binding only when each one is found, and otherwise throws
 * naming the first missing id.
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
import com.garderix.planner.customui.inspectioncontrols.InspectionTelemetryBar;
import com.garderix.planner.customui.other.InspectionProgressWidget;

public final class InspectionControlsWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * Refers to the root view, the same object getRoot returns. bind assigns it by casting rather
   * than by lookup.
   */
  @NonNull
  public final LinearLayout controls;

  /**
   * The view at R.id.inspection_progress must be an InspectionProgressWidget, or the typed
   * assignment in bind throws ClassCastException. The same holds for telemetryBar and
   * InspectionTelemetryBar.
   */
  @NonNull
  public final InspectionProgressWidget inspectionProgress;

  @NonNull
  public final InspectionTelemetryBar telemetryBar;

  @NonNull
  public final TextView title;

  private InspectionControlsWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull LinearLayout controls,
      @NonNull InspectionProgressWidget inspectionProgress,
      @NonNull InspectionTelemetryBar telemetryBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.controls = controls;
    this.inspectionProgress = inspectionProgress;
    this.telemetryBar = telemetryBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionControlsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionControlsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the parent only contributes layout params. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.inspection_controls_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionControlsWidgetBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      // buttons_container is checked before the root cast, so its absence is reported ahead of a
      // wrong root type.
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a LinearLayout throws
      // ClassCastException after buttons_container was found, before the later ids are checked.
      LinearLayout controls = (LinearLayout) rootView;

      id = R.id.inspection_progress;
      InspectionProgressWidget inspectionProgress = ViewBindings.findChildViewById(rootView, id);
      if (inspectionProgress == null) {
        break missingId;
      }

      id = R.id.telemetry_bar;
      InspectionTelemetryBar telemetryBar = ViewBindings.findChildViewById(rootView, id);
      if (telemetryBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new InspectionControlsWidgetBinding((LinearLayout) rootView, buttonsContainer,
          controls, inspectionProgress, telemetryBar, title);
    }
    // Converts the int id of the first failed lookup to its resource name, for example the name
    // for R.id.telemetry_bar if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
