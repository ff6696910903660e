/*
 * Binds view_planning_profile: a RelativeLayout root holding a chevron ImageView and a TextView.
 * bind checks chevron and text by id and exposes the root a second time as the field root. inflate
 * always finishes through bind, so both entry points share the same checks.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewPlanningProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chevron;

  /**
   * This field refers to the same object as rootView. bind obtains it by casting the root, not by
   * an id lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView text;

  private ViewPlanningProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chevron,
      @NonNull RelativeLayout root, @NonNull TextView text) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlanningProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlanningProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation. Attachment happens next, and only if
    // requested; this requires a non-null parent.
    View root = inflater.inflate(R.layout.view_planning_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlanningProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // The root cannot be absent, so it needs no null check. The cast fails with
      // ClassCastException if the layout root is another type.
      final RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The same cast root is passed twice, as rootView and as root.
      return new ViewPlanningProfileBinding((RelativeLayout) rootView, chevron, root, text);
    }
    // id names chevron or text, whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
