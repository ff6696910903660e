/*
 * Wraps an inflated inspection_telemetry_view tree, whose root is a FrameLayout, in one object of
 * typed, final view references. Both inflate overloads inflate the layout unattached, add it to
 * the parent only when asked, and then pass the root to bind. bind looks up each required child by
 * id in a fixed order and constructs the instance only after all are found; otherwise it throws
 * naming the first missing id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class InspectionTelemetryViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView additionalText;

  @NonNull
  public final LinearLayout additionalTextLayout;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView notificationBadge;

  /**
   * Same object as rootView: bind takes it by casting the root instead of searching for it, since
   * findChildViewById searches only the root's descendants.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView title;

  private InspectionTelemetryViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView additionalText, @NonNull LinearLayout additionalTextLayout,
      @NonNull LinearLayout contentContainer, @NonNull ImageView icon,
      @NonNull TextView notificationBadge, @NonNull FrameLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.additionalText = additionalText;
    this.additionalTextLayout = additionalTextLayout;
    this.contentContainer = contentContainer;
    this.icon = icon;
    this.notificationBadge = notificationBadge;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionTelemetryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params against, so the root's
    // layout_ attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionTelemetryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach false lets the parent shape the layout params
    // while the add happens once, below.
    View root = inflater.inflate(R.layout.inspection_telemetry_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionTelemetryViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Each step records the id before its lookup, so after a break id still holds the view that
    // was not found.
    missingId: {
      id = R.id.additional_text;
      TextView additionalText = ViewBindings.findChildViewById(rootView, id);
      if (additionalText == null) {
        break missingId;
      }

      id = R.id.additional_text_layout;
      LinearLayout additionalTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalTextLayout == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.notification_badge;
      TextView notificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadge == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the five earlier
      // lookups have succeeded.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new InspectionTelemetryViewBinding((FrameLayout) rootView, additionalText,
          additionalTextLayout, contentContainer, icon, notificationBadge, root, title);
    }
    // getResourceName turns the int id into its full package:type/entry name, for example one
    // ending in id/title if only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
