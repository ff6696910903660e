/*
 * Holds direct references to the views of the dialog_add_point_or_speed layout, rooted at a
 * RelativeLayout. Both inflate variants build the layout and pass its root to bind. bind looks up
 * fourteen child views by id in a fixed order and stops at the first one absent, throwing a
 * NullPointerException that names its id. rlBack takes no lookup: it is the root itself, so rlBack
 * and getRoot return the same object. A complete set is stored in public final fields by the
 * private constructor.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class DialogAddPointOrSpeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Six fields are typed RelativeLayout, one of them rlBack, which holds the root view.
   */
  @NonNull
  public final RelativeLayout addPointExpanded;

  @NonNull
  public final TextView addPointTitle;

  @NonNull
  public final ImageView addWaypointChevron;

  @NonNull
  public final Button bAply;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final CheckBox cbSpeed;

  @NonNull
  public final RelativeLayout customSpeedBack;

  @NonNull
  public final EditText etAltitude;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout rlAddPoint;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlSetSpeed;

  @NonNull
  public final RelativeLayout sbContainer;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final ImageView setSpeedChevron;

  /**
   * Only bind calls this. Six parameters share RelativeLayout and two share each of Button,
   * ImageView and TextView, so the call must match the parameter order or views are silently
   * swapped.
   */
  private DialogAddPointOrSpeedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addPointExpanded, @NonNull TextView addPointTitle,
      @NonNull ImageView addWaypointChevron, @NonNull Button bAply, @NonNull Button bCancel,
      @NonNull CheckBox cbSpeed, @NonNull RelativeLayout customSpeedBack,
      @NonNull EditText etAltitude, @NonNull TextView label, @NonNull RelativeLayout rlAddPoint,
      @NonNull RelativeLayout rlBack, @NonNull RelativeLayout rlSetSpeed,
      @NonNull RelativeLayout sbContainer, @NonNull AppCompatSeekBar seekbar,
      @NonNull ImageView setSpeedChevron) {
    this.rootView = rootView;
    this.addPointExpanded = addPointExpanded;
    this.addPointTitle = addPointTitle;
    this.addWaypointChevron = addWaypointChevron;
    this.bAply = bAply;
    this.bCancel = bCancel;
    this.cbSpeed = cbSpeed;
    this.customSpeedBack = customSpeedBack;
    this.etAltitude = etAltitude;
    this.label = label;
    this.rlAddPoint = rlAddPoint;
    this.rlBack = rlBack;
    this.rlSetSpeed = rlSetSpeed;
    this.sbContainer = sbContainer;
    this.seekbar = seekbar;
    this.setSpeedChevron = setSpeedChevron;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPointOrSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPointOrSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag, so bind always receives this layout's root;
    // that matters because rlBack is taken from that root. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_point_or_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPointOrSpeedBinding bind(@NonNull View rootView) {
    // Declared before the block so the throw after it can name the lookup that failed.
    int id;
    missingId: {
      id = R.id.add_point_expanded;
      RelativeLayout addPointExpanded = ViewBindings.findChildViewById(rootView, id);
      if (addPointExpanded == null) {
        break missingId;
      }

      id = R.id.add_point_title;
      TextView addPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPointTitle == null) {
        break missingId;
      }

      id = R.id.add_waypoint_chevron;
      ImageView addWaypointChevron = ViewBindings.findChildViewById(rootView, id);
      if (addWaypointChevron == null) {
        break missingId;
      }

      id = R.id.b_aply;
      // The result is cast to Button on assignment. An id carried by a view of another class
      // throws ClassCastException here, not the missing-view exception.
      Button bAply = ViewBindings.findChildViewById(rootView, id);
      if (bAply == null) {
        break missingId;
      }

      id = R.id.b_cancel;
      Button bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.cb_speed;
      CheckBox cbSpeed = ViewBindings.findChildViewById(rootView, id);
      if (cbSpeed == null) {
        break missingId;
      }

      id = R.id.custom_speed_back;
      RelativeLayout customSpeedBack = ViewBindings.findChildViewById(rootView, id);
      if (customSpeedBack == null) {
        break missingId;
      }

      id = R.id.et_altitude;
      EditText etAltitude = ViewBindings.findChildViewById(rootView, id);
      if (etAltitude == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.rl_add_point;
      RelativeLayout rlAddPoint = ViewBindings.findChildViewById(rootView, id);
      if (rlAddPoint == null) {
        break missingId;
      }

      // The root is cast directly instead of searched for, so this step never updates id. The cast
      // throws ClassCastException if the view given to bind is not a RelativeLayout, before the
      // remaining lookups run.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      // Order example: if rl_set_speed and seekbar are both absent, this check fails first and the
      // message names rl_set_speed; seekbar is never searched.
      id = R.id.rl_set_speed;
      RelativeLayout rlSetSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlSetSpeed == null) {
        break missingId;
      }

      id = R.id.sb_container;
      RelativeLayout sbContainer = ViewBindings.findChildViewById(rootView, id);
      if (sbContainer == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.set_speed_chevron;
      ImageView setSpeedChevron = ViewBindings.findChildViewById(rootView, id);
      if (setSpeedChevron == null) {
        break missingId;
      }

      // All fourteen lookups found a view; rlBack and the first argument are the same root object.
      return new DialogAddPointOrSpeedBinding((RelativeLayout) rootView, addPointExpanded,
          addPointTitle, addWaypointChevron, bAply, bCancel, cbSpeed, customSpeedBack, etAltitude,
          label, rlAddPoint, rlBack, rlSetSpeed, sbContainer, seekbar, setSpeedChevron);
    }
    // id holds the failed lookup, which getResourceName converts to package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
