/*
 * Binds the dialog_set_height layout. inflate builds the view tree, and bind finds the dshCancel
 * and dshSet views, the dshEtHeight EditText and the heightIn TextView by ID before passing them
 * to the private constructor. The root must be a RelativeLayout and also serves as dshRlBack. A
 * missing child makes bind throw rather than return a partial binding.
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

public final class DialogSetHeightBinding implements ViewBinding {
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
  public final TextView heightIn;

  private DialogSetHeightBinding(@NonNull RelativeLayout rootView, @NonNull View dshCancel,
      @NonNull EditText dshEtHeight, @NonNull RelativeLayout dshRlBack, @NonNull View dshSet,
      @NonNull TextView heightIn) {
    this.rootView = rootView;
    this.dshCancel = dshCancel;
    this.dshEtHeight = dshEtHeight;
    this.dshRlBack = dshRlBack;
    this.dshSet = dshSet;
    this.heightIn = heightIn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the layout root rather than the parent;
    // attaching happens just below, only when asked.
    View root = inflater.inflate(R.layout.dialog_set_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetHeightBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.dsh_cancel;
      View dshCancel = ViewBindings.findChildViewById(rootView, id);
      if (dshCancel == null) {
        break missingId;
      }

      id = R.id.dsh_et_height;
      // The found view is cast to EditText on assignment, so a different widget type at
      // dsh_et_height fails with ClassCastException.
      EditText dshEtHeight = ViewBindings.findChildViewById(rootView, id);
      if (dshEtHeight == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it, so dshRlBack and getRoot() are the same view.
      RelativeLayout dshRlBack = (RelativeLayout) rootView;

      id = R.id.dsh_set;
      View dshSet = ViewBindings.findChildViewById(rootView, id);
      if (dshSet == null) {
        break missingId;
      }

      // Checked last, so if dsh_set and heightIn are both missing, only dsh_set is named in the
      // message.
      id = R.id.heightIn;
      TextView heightIn = ViewBindings.findChildViewById(rootView, id);
      if (heightIn == null) {
        break missingId;
      }

      return new DialogSetHeightBinding((RelativeLayout) rootView, dshCancel, dshEtHeight, dshRlBack,
          dshSet, heightIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
