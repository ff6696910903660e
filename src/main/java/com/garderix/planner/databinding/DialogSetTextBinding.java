/*
 * Binds the dialog_set_text layout. inflate builds the tree from that resource, and bind collects
 * the editText EditText, the title TextView and the vApply and vDismiss views by ID for the
 * private constructor. The RelativeLayout root is returned by getRoot and is also stored as
 * rlBack. If any of the four children is missing, bind throws with that child's resource name.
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

public final class DialogSetTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vApply;

  @NonNull
  public final View vDismiss;

  private DialogSetTextBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
      @NonNull RelativeLayout rlBack, @NonNull TextView title, @NonNull View vApply,
      @NonNull View vDismiss) {
    this.rootView = rootView;
    this.editText = editText;
    this.rlBack = rlBack;
    this.title = title;
    this.vApply = vApply;
    this.vDismiss = vDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects; the
    // optional parent only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_set_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Taken straight from rootView, so rlBack needs no null check; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_apply;
      View vApply = ViewBindings.findChildViewById(rootView, id);
      if (vApply == null) {
        break missingId;
      }

      // Last lookup: if v_apply and v_dismiss are both absent, the message names v_apply, because
      // the checks stop at the first failure.
      id = R.id.v_dismiss;
      View vDismiss = ViewBindings.findChildViewById(rootView, id);
      if (vDismiss == null) {
        break missingId;
      }

      return new DialogSetTextBinding((RelativeLayout) rootView, editText, rlBack, title, vApply,
          vDismiss);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
