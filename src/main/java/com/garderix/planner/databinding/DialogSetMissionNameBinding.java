/*
 * Wraps the dialog_set_mission_name view tree: a mission-name field with apply and dismiss views
 * over the root used as rlBack. inflate always inflates detached, attaches through addView when
 * asked, then passes the root to bind. bind looks up the three children by id in a fixed order and
 * either builds the binding or throws naming the first missing id.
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

/**
 * Binding for dialog_set_mission_name: a name field with apply and dismiss buttons over a dimmed background (the root).
 */
public final class DialogSetMissionNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etMissionName;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView vApply;

  @NonNull
  public final TextView vDismiss;

  private DialogSetMissionNameBinding(@NonNull RelativeLayout rootView, @NonNull EditText etMissionName, @NonNull RelativeLayout rlBack, @NonNull TextView vApply, @NonNull TextView vDismiss) {
    this.rootView = rootView;
    this.etMissionName = etMissionName;
    this.rlBack = rlBack;
    this.vApply = vApply;
    this.vDismiss = vDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetMissionNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetMissionNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind, even when a parent is given for
    // layout params.
    View root = inflater.inflate(R.layout.dialog_set_mission_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetMissionNameBinding bind(@NonNull View rootView) {
    int id;
    // Order is et_mission_name, v_apply, v_dismiss. On a break, id holds the first missing one,
    // which is the id reported below.
    missingId: {
      id = R.id.et_mission_name;
      // The name field must be an EditText. A view with this id but another class throws
      // ClassCastException rather than the missing-id exception.
      EditText etMissionName = ViewBindings.findChildViewById(rootView, id);
      if (etMissionName == null) {
        break missingId;
      }

      id = R.id.v_apply;
      TextView vApply = ViewBindings.findChildViewById(rootView, id);
      if (vApply == null) {
        break missingId;
      }

      id = R.id.v_dismiss;
      TextView vDismiss = ViewBindings.findChildViewById(rootView, id);
      if (vDismiss == null) {
        break missingId;
      }

      // rlBack is the root cast again, so rlBack and getRoot share one view; a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      return new DialogSetMissionNameBinding((RelativeLayout) rootView, etMissionName, rlBack, vApply, vDismiss);
    }
    // Looks up the resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
