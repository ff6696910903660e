/*
 * Binds the dialog_set_waypoint_altitude layout, whose children form three matching sets named for
 * altitude, increase and decrease. Each set has a RadioButton, an EditText, a LinearLayout part, a
 * RelativeLayout back and a title TextView; the altitude set's title is setAltitudeTitle. inflate
 * builds the tree from that resource, and bind looks up all eighteen required children by ID,
 * casting each to its field type, before the private constructor stores them. The RelativeLayout
 * root serves as both getRoot and rlBack. bind throws on the first missing child, so a caller
 * never gets a binding with a null field.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

/**
 * Fields are public and final, so callers read widgets straight from the binding, and none can be
 * reassigned after bind returns.
 */
public final class DialogSetWaypointAltitudeBinding implements ViewBinding {
  /**
   * The same object as rlBack.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout altitudeBack;

  @NonNull
  public final RelativeLayout decreaseBack;

  @NonNull
  public final TextView decreaseByTitle;

  @NonNull
  public final EditText etAltitude;

  @NonNull
  public final EditText etDecrease;

  @NonNull
  public final EditText etIncrease;

  @NonNull
  public final RelativeLayout increaseBack;

  @NonNull
  public final TextView increaseByTitle;

  @NonNull
  public final LinearLayout partAltitude;

  @NonNull
  public final LinearLayout partDecrease;

  @NonNull
  public final LinearLayout partIncrease;

  /**
   * Found by ID like any other child; nothing in this binding ties the three RadioButton fields
   * together.
   */
  @NonNull
  public final RadioButton rbAltitude;

  @NonNull
  public final RadioButton rbDecrease;

  @NonNull
  public final RadioButton rbIncrease;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView setAltitudeTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vApply;

  @NonNull
  public final View vDismiss;

  /**
   * Parameter order must match the call in bind exactly, since many parameters share a type and a
   * swapped pair would still compile.
   */
  private DialogSetWaypointAltitudeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout altitudeBack, @NonNull RelativeLayout decreaseBack,
      @NonNull TextView decreaseByTitle, @NonNull EditText etAltitude, @NonNull EditText etDecrease,
      @NonNull EditText etIncrease, @NonNull RelativeLayout increaseBack,
      @NonNull TextView increaseByTitle, @NonNull LinearLayout partAltitude,
      @NonNull LinearLayout partDecrease, @NonNull LinearLayout partIncrease,
      @NonNull RadioButton rbAltitude, @NonNull RadioButton rbDecrease,
      @NonNull RadioButton rbIncrease, @NonNull RelativeLayout rlBack,
      @NonNull TextView setAltitudeTitle, @NonNull TextView title, @NonNull View vApply,
      @NonNull View vDismiss) {
    this.rootView = rootView;
    this.altitudeBack = altitudeBack;
    this.decreaseBack = decreaseBack;
    this.decreaseByTitle = decreaseByTitle;
    this.etAltitude = etAltitude;
    this.etDecrease = etDecrease;
    this.etIncrease = etIncrease;
    this.increaseBack = increaseBack;
    this.increaseByTitle = increaseByTitle;
    this.partAltitude = partAltitude;
    this.partDecrease = partDecrease;
    this.partIncrease = partIncrease;
    this.rbAltitude = rbAltitude;
    this.rbDecrease = rbDecrease;
    this.rbIncrease = rbIncrease;
    this.rlBack = rlBack;
    this.setAltitudeTitle = setAltitudeTitle;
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
  public static DialogSetWaypointAltitudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetWaypointAltitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind; the parent, if any,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_set_waypoint_altitude, parent, false);
    // parent is only used when attaching, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetWaypointAltitudeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Lookups follow name order, not the grouping of the sets, so altitude_back is checked before
    // et_altitude; the first null ends the block with id holding that ID.
    missingId: {
      id = R.id.altitude_back;
      RelativeLayout altitudeBack = ViewBindings.findChildViewById(rootView, id);
      if (altitudeBack == null) {
        break missingId;
      }

      id = R.id.decrease_back;
      RelativeLayout decreaseBack = ViewBindings.findChildViewById(rootView, id);
      if (decreaseBack == null) {
        break missingId;
      }

      id = R.id.decrease_by_title;
      TextView decreaseByTitle = ViewBindings.findChildViewById(rootView, id);
      if (decreaseByTitle == null) {
        break missingId;
      }

      id = R.id.et_altitude;
      EditText etAltitude = ViewBindings.findChildViewById(rootView, id);
      if (etAltitude == null) {
        break missingId;
      }

      id = R.id.et_decrease;
      EditText etDecrease = ViewBindings.findChildViewById(rootView, id);
      if (etDecrease == null) {
        break missingId;
      }

      id = R.id.et_increase;
      EditText etIncrease = ViewBindings.findChildViewById(rootView, id);
      if (etIncrease == null) {
        break missingId;
      }

      id = R.id.increase_back;
      RelativeLayout increaseBack = ViewBindings.findChildViewById(rootView, id);
      if (increaseBack == null) {
        break missingId;
      }

      id = R.id.increase_by_title;
      TextView increaseByTitle = ViewBindings.findChildViewById(rootView, id);
      if (increaseByTitle == null) {
        break missingId;
      }

      id = R.id.part_altitude;
      // The cast happens on assignment: if part_altitude is not a LinearLayout in the layout, bind
      // throws ClassCastException rather than reporting a missing view.
      LinearLayout partAltitude = ViewBindings.findChildViewById(rootView, id);
      if (partAltitude == null) {
        break missingId;
      }

      id = R.id.part_decrease;
      LinearLayout partDecrease = ViewBindings.findChildViewById(rootView, id);
      if (partDecrease == null) {
        break missingId;
      }

      id = R.id.part_increase;
      LinearLayout partIncrease = ViewBindings.findChildViewById(rootView, id);
      if (partIncrease == null) {
        break missingId;
      }

      id = R.id.rb_altitude;
      RadioButton rbAltitude = ViewBindings.findChildViewById(rootView, id);
      if (rbAltitude == null) {
        break missingId;
      }

      id = R.id.rb_decrease;
      RadioButton rbDecrease = ViewBindings.findChildViewById(rootView, id);
      if (rbDecrease == null) {
        break missingId;
      }

      id = R.id.rb_increase;
      RadioButton rbIncrease = ViewBindings.findChildViewById(rootView, id);
      if (rbIncrease == null) {
        break missingId;
      }

      // Uses the root directly, so rlBack cannot be missing; it is the same view getRoot()
      // returns.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      id = R.id.set_altitude_title;
      TextView setAltitudeTitle = ViewBindings.findChildViewById(rootView, id);
      if (setAltitudeTitle == null) {
        break missingId;
      }

      // The IDs title, v_apply and v_dismiss also appear in DialogSetTextBinding; the lookups stay
      // separate because each one searches only under the rootView passed in.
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

      id = R.id.v_dismiss;
      View vDismiss = ViewBindings.findChildViewById(rootView, id);
      if (vDismiss == null) {
        break missingId;
      }

      return new DialogSetWaypointAltitudeBinding((RelativeLayout) rootView, altitudeBack,
          decreaseBack, decreaseByTitle, etAltitude, etDecrease, etIncrease, increaseBack,
          increaseByTitle, partAltitude, partDecrease, partIncrease, rbAltitude, rbDecrease,
          rbIncrease, rlBack, setAltitudeTitle, title, vApply, vDismiss);
    }
    // Reached only through a break, so id names the first child the checks did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
