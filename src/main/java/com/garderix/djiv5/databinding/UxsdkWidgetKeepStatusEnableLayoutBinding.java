/*
 * Binds the keep-status layout to typed fields: a ConstraintLayout root holding a description
 * text, an icon, a switch and a summary text. Both inflate overloads funnel into bind. bind finds
 * each child by ID, casts the root, and either returns a full binding or throws naming the first
 * missing ID.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkWidgetKeepStatusEnableLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView rtkKeepStatusIcon;

  @NonNull
  public final Switch rtkKeepStatusSwitch;

  @NonNull
  public final TextView rtkSummary;

  private UxsdkWidgetKeepStatusEnableLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView desc, @NonNull ImageView rtkKeepStatusIcon,
      @NonNull Switch rtkKeepStatusSwitch, @NonNull TextView rtkSummary) {
    this.rootView = rootView;
    this.desc = desc;
    this.rtkKeepStatusIcon = rtkKeepStatusIcon;
    this.rtkKeepStatusSwitch = rtkKeepStatusSwitch;
    this.rtkSummary = rtkSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetKeepStatusEnableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxsdkWidgetKeepStatusEnableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done solely by addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.uxsdk_widget_keep_status_enable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxsdkWidgetKeepStatusEnableLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.rtk_keep_status_icon;
      ImageView rtkKeepStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (rtkKeepStatusIcon == null) {
        break missingId;
      }

      id = R.id.rtk_keep_status_switch;
      Switch rtkKeepStatusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rtkKeepStatusSwitch == null) {
        break missingId;
      }

      id = R.id.rtk_summary;
      TextView rtkSummary = ViewBindings.findChildViewById(rootView, id);
      if (rtkSummary == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, and only after all four lookups have succeeded.
      return new UxsdkWidgetKeepStatusEnableLayoutBinding((ConstraintLayout) rootView, desc,
          rtkKeepStatusIcon, rtkKeepStatusSwitch, rtkSummary);
    }
    // Reached only through a break. id names the first view that was not found, checked in the
    // order desc, rtk_keep_status_icon, rtk_keep_status_switch, rtk_summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
