/*
 * Wraps the dialog_password_request view tree: a progress bar, a password field, a title, and
 * cancel and proceed views over the root used as rlBack. Each inflate overload inflates detached
 * and attaches by addView only on request, then calls bind. bind resolves the five children by id
 * in a fixed order, building the binding only when all exist, and otherwise throws naming the
 * first id missing.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.planner.R;

/**
 * Binding for dialog_password_request: password field, buttons and a progress indicator over a dimmed background (the root).
 */
public final class DialogPasswordRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final EditText password;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvProceed;

  private DialogPasswordRequestBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar loading, @NonNull EditText password, @NonNull RelativeLayout rlBack, @NonNull TextView title, @NonNull TextView tvCancel, @NonNull TextView tvProceed) {
    this.rootView = rootView;
    this.loading = loading;
    this.password = password;
    this.rlBack = rlBack;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvProceed = tvProceed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root that bind expects; the parent
    // is used for layout params only.
    View root = inflater.inflate(R.layout.dialog_password_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordRequestBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run loading, password, title, tv_cancel, tv_proceed. A break leaves id on the first
    // one absent, which the throw below reports.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.password;
      // The password field must be an EditText. A view with this id but another class throws
      // ClassCastException instead of the missing-id exception.
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_proceed;
      TextView tvProceed = ViewBindings.findChildViewById(rootView, id);
      if (tvProceed == null) {
        break missingId;
      }

      // The root doubles as rlBack, so both fields refer to one view, and a root other than
      // RelativeLayout throws ClassCastException.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      return new DialogPasswordRequestBinding((RelativeLayout) rootView, loading, password, rlBack, title, tvCancel, tvProceed);
    }
    // Converts the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
