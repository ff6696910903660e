/*
 * Wraps the launching_error_dialog layout, whose root RelativeLayout holds a title, a message text
 * and two TextViews used as close and repeat controls. inflate always inflates detached,
 * optionally adds the root to the parent, and then hands it to bind. bind looks up each required
 * child by id and builds the binding only when all of them exist. Otherwise it throws with the
 * resource name of the first one missing.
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

public final class LaunchingErrorDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogClose;

  @NonNull
  public final TextView dialogRepeat;

  /**
   * errorDialog and rootView refer to the same object, because the dialog root is itself the
   * error_dialog view.
   */
  @NonNull
  public final RelativeLayout errorDialog;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView errorTitle;

  private LaunchingErrorDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogClose, @NonNull TextView dialogRepeat,
      @NonNull RelativeLayout errorDialog, @NonNull TextView errorText,
      @NonNull TextView errorTitle) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogRepeat = dialogRepeat;
    this.errorDialog = errorDialog;
    this.errorText = errorText;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchingErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchingErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply layout params during inflation. The view returned
    // is then the inflated root itself, not the parent, and it is attached separately below when
    // requested.
    View root = inflater.inflate(R.layout.launching_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchingErrorDialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error below.
    int id;
    // Each missing view breaks out of this labelled block and skips the constructor call. The
    // checks run in the order dialog_close, dialog_repeat, error_text, error_title, so only the
    // first gap is reported.
    missingId: {
      id = R.id.dialog_close;
      TextView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_repeat;
      TextView dialogRepeat = ViewBindings.findChildViewById(rootView, id);
      if (dialogRepeat == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is this view. The cast fails if the root
      // is not a RelativeLayout.
      RelativeLayout errorDialog = (RelativeLayout) rootView;

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      return new LaunchingErrorDialogBinding((RelativeLayout) rootView, dialogClose, dialogRepeat,
          errorDialog, errorText, errorTitle);
    }
    // getResourceName turns the stored id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
