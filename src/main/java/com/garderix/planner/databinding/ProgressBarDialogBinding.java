/*
 * Wraps a progress dialog view and exposes its cancel text and its back layout as fields. Both
 * inflate overloads create the view and then hand it to bind. bind looks up the cancel text by id
 * and throws a NullPointerException that names the id if it is absent. The root serves as both the
 * binding root and rlBack.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.planner.R;

/**
 * Binding for progress_bar_dialog: an indeterminate progress with a cancel button over a dimmed background (the root).
 */
public final class ProgressBarDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root into both fields.
   */
  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView vCancel;

  private ProgressBarDialogBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlBack, @NonNull TextView vCancel) {
    this.rootView = rootView;
    this.rlBack = rlBack;
    this.vCancel = vCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attach is
    // false here. The view is added below only on request, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.progress_bar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.v_cancel;
      TextView vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so a root of any other class throws ClassCastException.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      return new ProgressBarDialogBinding((RelativeLayout) rootView, rlBack, vCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
