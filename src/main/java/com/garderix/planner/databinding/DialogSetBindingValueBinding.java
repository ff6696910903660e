/*
 * Gives typed access to the views of a dialog layout with a RelativeLayout root, an EditText, a
 * title TextView and two plain View fields for cancel and set. bind finds the children by id and
 * throws, naming the first one it cannot find. dshRlBack needs no lookup and refers to the same
 * view as rootView.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class DialogSetBindingValueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dshCancel;

  @NonNull
  public final EditText dshEtHeight;

  @NonNull
  public final RelativeLayout dshRlBack;

  @NonNull
  public final View dshSet;

  @NonNull
  public final TextView enterTitle;

  private DialogSetBindingValueBinding(@NonNull RelativeLayout rootView, @NonNull View dshCancel,
      @NonNull EditText dshEtHeight, @NonNull RelativeLayout dshRlBack, @NonNull View dshSet,
      @NonNull TextView enterTitle) {
    this.rootView = rootView;
    this.dshCancel = dshCancel;
    this.dshEtHeight = dshEtHeight;
    this.dshRlBack = dshRlBack;
    this.dshSet = dshSet;
    this.enterTitle = enterTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetBindingValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetBindingValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only when attachToParent is true; the root is added to it after inflation, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_set_binding_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetBindingValueBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dsh_cancel;
      View dshCancel = ViewBindings.findChildViewById(rootView, id);
      if (dshCancel == null) {
        break missingId;
      }

      id = R.id.dsh_et_height;
      EditText dshEtHeight = ViewBindings.findChildViewById(rootView, id);
      if (dshEtHeight == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root itself. The cast fails if the layout's
      // root is of another type.
      RelativeLayout dshRlBack = (RelativeLayout) rootView;

      id = R.id.dsh_set;
      View dshSet = ViewBindings.findChildViewById(rootView, id);
      if (dshSet == null) {
        break missingId;
      }

      id = R.id.enterTitle;
      TextView enterTitle = ViewBindings.findChildViewById(rootView, id);
      if (enterTitle == null) {
        break missingId;
      }

      return new DialogSetBindingValueBinding((RelativeLayout) rootView, dshCancel, dshEtHeight,
          dshRlBack, dshSet, enterTitle);
    }
    // The message carries the resource name of the first view not found. The lookups run in the
    // order dshCancel, dshEtHeight, dshSet, enterTitle, so that order decides which view is named
    // when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
