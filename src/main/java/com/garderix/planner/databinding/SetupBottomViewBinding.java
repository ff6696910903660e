/*
 * Exposes a LinearLayout root holding a button, a description text and a StandardMenuTitleView
 * title. inflate creates the view, adds it to the parent only when asked, and passes it to bind.
 * bind looks up the button, then the description, then the title. The first id not found is named
 * in a NullPointerException, and the lookups after it are skipped.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;

/**
 * Binding for setup_bottom_view: a title, a description and one action button.
 */
public final class SetupBottomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView description;

  @NonNull
  public final StandardMenuTitleView title;

  private SetupBottomViewBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull TextView description, @NonNull StandardMenuTitleView title) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params while attach stays false. A null parent with
    // attachToParent set cannot be attached.
    View root = inflater.inflate(R.layout.setup_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupBottomViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves the id of the absent view. If the
    // description is missing, for example, the message names description and the title is never
    // searched.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      // The title must be a StandardMenuTitleView. A plain view under this id throws
      // ClassCastException on assignment.
      StandardMenuTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SetupBottomViewBinding((LinearLayout) rootView, button, description, title);
    }
    // getResourceName turns the numeric id into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
