/*
 * Wraps the inflated view_payload_settings layout and exposes four telemetry-with-options widgets,
 * a RecyclerView, an anchor view, the other-settings widget and a LinearLayout container as typed
 * fields. The inflate overloads build the view tree and delegate to bind. bind resolves each of
 * the eight children by id in a fixed order and then passes them to the private constructor. If
 * any child is missing, bind throws NullPointerException carrying that id's resource name, so
 * callers never receive a binding with an unset field. Fields are final and never reassigned.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.payload.PayloadOtherSettingsWidget;
import com.garderix.djiv5.ui.payload.PayloadTelemetryWithOptionsListWidget;

public final class ViewPayloadSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * aperture, ev, iso and shutter share one widget type. Only the id used in bind tells them
   * apart, so each field is tied to its layout id rather than to its class.
   */
  @NonNull
  public final PayloadTelemetryWithOptionsListWidget aperture;

  @NonNull
  public final PayloadTelemetryWithOptionsListWidget ev;

  @NonNull
  public final PayloadTelemetryWithOptionsListWidget iso;

  @NonNull
  public final RecyclerView list;

  /**
   * A plain View, reachable only through the base View API.
   */
  @NonNull
  public final View listAnchor;

  @NonNull
  public final PayloadOtherSettingsWidget other;

  @NonNull
  public final PayloadTelemetryWithOptionsListWidget shutter;

  @NonNull
  public final LinearLayout telemetryContainer;

  /**
   * Only bind calls this constructor. Four arguments share the
   * PayloadTelemetryWithOptionsListWidget type, so their order must match the field order; a swap
   * would still compile but misassign widgets.
   */
  private ViewPayloadSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull PayloadTelemetryWithOptionsListWidget aperture,
      @NonNull PayloadTelemetryWithOptionsListWidget ev,
      @NonNull PayloadTelemetryWithOptionsListWidget iso, @NonNull RecyclerView list,
      @NonNull View listAnchor, @NonNull PayloadOtherSettingsWidget other,
      @NonNull PayloadTelemetryWithOptionsListWidget shutter,
      @NonNull LinearLayout telemetryContainer) {
    this.rootView = rootView;
    this.aperture = aperture;
    this.ev = ev;
    this.iso = iso;
    this.list = list;
    this.listAnchor = listAnchor;
    this.other = other;
    this.shutter = shutter;
    this.telemetryContainer = telemetryContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayloadSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPayloadSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching; the parent only supplies layout parameters, and
    // the view is added by hand below. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_payload_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPayloadSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in order, from aperture through telemetry_container, and id is set before
    // each search. When several are missing, the first in this order is the one reported.
    missingId: {
      id = R.id.aperture;
      PayloadTelemetryWithOptionsListWidget aperture = ViewBindings.findChildViewById(rootView, id);
      if (aperture == null) {
        break missingId;
      }

      id = R.id.ev;
      PayloadTelemetryWithOptionsListWidget ev = ViewBindings.findChildViewById(rootView, id);
      if (ev == null) {
        break missingId;
      }

      id = R.id.iso;
      PayloadTelemetryWithOptionsListWidget iso = ViewBindings.findChildViewById(rootView, id);
      if (iso == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_anchor;
      View listAnchor = ViewBindings.findChildViewById(rootView, id);
      if (listAnchor == null) {
        break missingId;
      }

      id = R.id.other;
      PayloadOtherSettingsWidget other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.shutter;
      PayloadTelemetryWithOptionsListWidget shutter = ViewBindings.findChildViewById(rootView, id);
      if (shutter == null) {
        break missingId;
      }

      id = R.id.telemetry_container;
      LinearLayout telemetryContainer = ViewBindings.findChildViewById(rootView, id);
      if (telemetryContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ViewPayloadSettingsBinding((RelativeLayout) rootView, aperture, ev, iso, list,
          listAnchor, other, shutter, telemetryContainer);
    }
    // Converts the last assigned id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
