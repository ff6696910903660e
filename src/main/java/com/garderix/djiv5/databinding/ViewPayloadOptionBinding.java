/*
 * Wraps the inflated view_payload_option layout and exposes its two RecyclerViews as typed fields
 * under a RelativeLayout root. inflate builds the view and bind looks up both lists by id. bind
 * returns only when both are present; otherwise it throws NullPointerException naming the missing
 * id.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class ViewPayloadOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvOptionsAdapter;

  @NonNull
  public final RecyclerView rvSettingsAdapter;

  private ViewPayloadOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvOptionsAdapter, @NonNull RecyclerView rvSettingsAdapter) {
    this.rootView = rootView;
    this.rvOptionsAdapter = rvOptionsAdapter;
    this.rvSettingsAdapter = rvSettingsAdapter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayloadOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPayloadOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only provides layout parameters;
    // the view is added explicitly when requested. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_payload_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPayloadOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break reports rv_options_adapter if both are absent,
    // since it is checked first.
    missingId: {
      id = R.id.rv_options_adapter;
      RecyclerView rvOptionsAdapter = ViewBindings.findChildViewById(rootView, id);
      if (rvOptionsAdapter == null) {
        break missingId;
      }

      id = R.id.rv_settings_adapter;
      RecyclerView rvSettingsAdapter = ViewBindings.findChildViewById(rootView, id);
      if (rvSettingsAdapter == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ViewPayloadOptionBinding((RelativeLayout) rootView, rvOptionsAdapter,
          rvSettingsAdapter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
