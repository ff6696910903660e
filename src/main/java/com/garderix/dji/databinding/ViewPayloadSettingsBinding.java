/*
 * Wraps a view_payload_settings tree so callers reach its four children through typed final fields
 * instead of repeated lookups. Both inflate overloads end in bind, which finds every child and
 * stops at the first absent one, so a returned binding never holds a null view.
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

/**
 * Binding for view_payload_settings: the payload button, its settings and options lists.
 */
public final class ViewPayloadSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView payloadButton;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final View topDivider;

  private ViewPayloadSettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView payloadButton, @NonNull RecyclerView rvOptions, @NonNull RecyclerView rvSettings, @NonNull View topDivider) {
    this.rootView = rootView;
    this.payloadButton = payloadButton;
    this.rvOptions = rvOptions;
    this.rvSettings = rvSettings;
    this.topDivider = topDivider;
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
    // Inflated unattached, so root is the layout's own RelativeLayout and not the parent.
    // Attaching happens afterwards through addView, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_payload_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPayloadSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the error path with id naming the missing child. For
    // example, a layout without rv_settings reports rv_settings once payload_button and rv_options
    // have been found.
    missingId: {
      id = R.id.payload_button;
      ImageView payloadButton = ViewBindings.findChildViewById(rootView, id);
      if (payloadButton == null) {
        break missingId;
      }

      id = R.id.rv_options;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.rv_settings;
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout.
      return new ViewPayloadSettingsBinding((RelativeLayout) rootView, payloadButton, rvOptions, rvSettings, topDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
