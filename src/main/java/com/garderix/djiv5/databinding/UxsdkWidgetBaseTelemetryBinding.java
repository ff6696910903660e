/*
 * Binds the telemetry widget layout, which has four Guidelines and three TextViews. inflate adds
 * the layout's views directly into a caller-supplied parent and then passes that parent to bind.
 * bind looks up each view by id and keeps it in a final field. It stops at the first id it cannot
 * find and throws, so a binding object exists only when all seven views were found.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

/**
 * A view binding class for the view 'uxsdk_widget_base_telemetry.xml'
 */
public final class UxsdkWidgetBaseTelemetryBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the parent itself, not a new view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * The view fields are public and final, so callers can read and change these views but cannot
   * replace them with other views.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * The label, unit and value TextViews; bind requires all three, so none of them is ever null
   * once the binding exists.
   */
  @NonNull
  public final TextView textViewLabel;

  @NonNull
  public final TextView textViewUnit;

  @NonNull
  public final TextView textViewValue;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup returned a view.
   */
  private UxsdkWidgetBaseTelemetryBinding(@NonNull View rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull TextView textViewLabel, @NonNull TextView textViewUnit,
      @NonNull TextView textViewValue) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.textViewLabel = textViewLabel;
    this.textViewUnit = textViewUnit;
    this.textViewValue = textViewValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the layout's views are inflated straight into it; this class offers
   * no way to get a detached root.
   */
  @NonNull
  public static UxsdkWidgetBaseTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here with a
    // message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is not
    // needed because the binding is built from parent.
    inflater.inflate(R.layout.uxsdk_widget_base_telemetry, parent);
    // The binding's root becomes parent, and the seven ids are searched among parent's children.
    return UxsdkWidgetBaseTelemetryBinding.bind(parent);
  }

  @NonNull
  public static UxsdkWidgetBaseTelemetryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block runs the lookups in a fixed order; a break skips the return and lands on
    // the error path with id still holding the failed lookup's id.
    missingId: {
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.text_view_label;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = R.id.text_view_unit;
      TextView textViewUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnit == null) {
        // For example, if text_view_unit is absent, id holds R.id.text_view_unit here,
        // text_view_value is never looked up, and the message names text_view_unit.
        break missingId;
      }

      id = R.id.text_view_value;
      TextView textViewValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewValue == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new UxsdkWidgetBaseTelemetryBinding(rootView, guidelineBottom, guidelineLeft,
          guidelineRight, guidelineTop, textViewLabel, textViewUnit, textViewValue);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // the id as written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
