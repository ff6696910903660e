/*
 * Wraps the inflated view_payload_other_settings layout, whose root RelativeLayout is also exposed
 * as otherBg. bind performs no child lookups, so it fails only on a null root or a root that is
 * not a RelativeLayout.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garderix.djiv5.R;

public final class ViewPayloadOtherSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout otherBg;

  private ViewPayloadOtherSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout otherBg) {
    this.rootView = rootView;
    this.otherBg = otherBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayloadOtherSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPayloadOtherSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_payload_other_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPayloadOtherSettingsBinding bind(@NonNull View rootView) {
    // An explicit null check, since this binding makes no other call on rootView that would fail
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // otherBg is the root itself, so otherBg and getRoot() refer to the same view.
    RelativeLayout otherBg = (RelativeLayout) rootView;

    return new ViewPayloadOtherSettingsBinding((RelativeLayout) rootView, otherBg);
  }
}
