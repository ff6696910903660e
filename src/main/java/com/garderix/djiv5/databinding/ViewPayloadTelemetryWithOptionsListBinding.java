/*
 * Wraps the inflated view_payload_telemetry_with_options_list layout: a title and a value
 * TextView, a nested binding for the included option item, and the root LinearLayout, which is
 * also exposed as telemetryBg. bind finds the option item's view and wraps it with
 * ListItemPayloadOptionBinding.bind before looking up the two TextViews. Any missing id makes bind
 * throw NullPointerException naming it.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class ViewPayloadTelemetryWithOptionsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding object rather than a View. The included item's own children are reached
   * through this object's fields.
   */
  @NonNull
  public final ListItemPayloadOptionBinding optionItem;

  @NonNull
  public final LinearLayout telemetryBg;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private ViewPayloadTelemetryWithOptionsListBinding(@NonNull LinearLayout rootView,
      @NonNull ListItemPayloadOptionBinding optionItem, @NonNull LinearLayout telemetryBg,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.optionItem = optionItem;
    this.telemetryBg = telemetryBg;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayloadTelemetryWithOptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPayloadTelemetryWithOptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout parameters.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_payload_telemetry_with_options_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPayloadTelemetryWithOptionsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.option_item;
      // Fetched as a plain View because it is handed to the nested binding below rather than
      // stored directly.
      View optionItem = ViewBindings.findChildViewById(rootView, id);
      if (optionItem == null) {
        break missingId;
      }
      // The nested bind runs before title and value are checked, and any exception it throws
      // propagates uncaught. If a later lookup breaks, this nested binding is simply discarded.
      ListItemPayloadOptionBinding binding_optionItem = ListItemPayloadOptionBinding.bind(optionItem);

      // The root itself, so telemetryBg and getRoot() are the same object. It throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout telemetryBg = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ViewPayloadTelemetryWithOptionsListBinding((LinearLayout) rootView, binding_optionItem,
          telemetryBg, title, value);
    }
    // id still holds the last assigned id, so the message names option_item, title or value,
    // whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
