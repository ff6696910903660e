/*
 * Binds the view_two_elements_row layout, whose root is kept as a plain View, to twelve typed
 * children. These are a back container, an end FrameLayout, two title/value TextView pairs, an
 * info container, a list under rv_items, and two slots each with a LinearLayout and a
 * RelativeLayout. inflate creates the tree and routes it through bind. bind resolves the children
 * in a fixed order and builds the holder only when all of them are present. The first missing id
 * stops binding with a NullPointerException naming it.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.NotAnimatedRecyclerView;

public final class ViewTwoElementsRowBinding implements ViewBinding {
  /**
   * Typed as plain View, so neither bind nor getRoot casts the root, and no root class check
   * happens at bind time.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout backContainer;

  @NonNull
  public final FrameLayout end;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final NotAnimatedRecyclerView rvItems;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final LinearLayout slot1;

  @NonNull
  public final RelativeLayout slot1layout;

  @NonNull
  public final LinearLayout slot2;

  @NonNull
  public final RelativeLayout slot2layout;

  /**
   * Every parameter comes from bind after a non-null check, so all thirteen fields are set once
   * and never reassigned.
   */
  private ViewTwoElementsRowBinding(@NonNull View rootView, @NonNull LinearLayout backContainer,
      @NonNull FrameLayout end, @NonNull TextView firstTitle, @NonNull TextView firstValue,
      @NonNull LinearLayout infoContainer, @NonNull NotAnimatedRecyclerView rvItems,
      @NonNull TextView secondTitle, @NonNull TextView secondValue, @NonNull LinearLayout slot1,
      @NonNull RelativeLayout slot1layout, @NonNull LinearLayout slot2,
      @NonNull RelativeLayout slot2layout) {
    this.rootView = rootView;
    this.backContainer = backContainer;
    this.end = end;
    this.firstTitle = firstTitle;
    this.firstValue = firstValue;
    this.infoContainer = infoContainer;
    this.rvItems = rvItems;
    this.secondTitle = secondTitle;
    this.secondValue = secondValue;
    this.slot1 = slot1;
    this.slot1layout = slot1layout;
    this.slot2 = slot2;
    this.slot2layout = slot2layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoElementsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout attributes get no params until the
    // caller adds it with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoElementsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only decides the root's layout params. The inflater is told not to attach so that
    // the returned view is the row root, which bind searches.
    View root = inflater.inflate(R.layout.view_two_elements_row, parent, false);
    // With attachToParent true a parent must be supplied, or addView throws NullPointerException.
    // The root is added before bind runs, so it is already in the parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoElementsRowBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup now running, so that after a break the message names the exact
    // child.
    int id;
    // A break from any of the twelve checks skips the constructor and falls to the throw. The
    // lookups run in the order listed, so with both slot1 and rv_items absent the error names
    // rv_items, which is searched earlier.
    missingId: {
      id = R.id.back_container;
      LinearLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.end;
      FrameLayout end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.first_title;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.first_value;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.rv_items;
      // The found view is cast to the declared list type on assignment, so a view of another class
      // under rv_items throws ClassCastException instead of the missing-view error.
      NotAnimatedRecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.second_value;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      // slot1 and slot1layout are separate ids with different types, LinearLayout and
      // RelativeLayout, and each must be present; the same holds for slot2 and slot2layout.
      id = R.id.slot1;
      LinearLayout slot1 = ViewBindings.findChildViewById(rootView, id);
      if (slot1 == null) {
        break missingId;
      }

      id = R.id.slot1layout;
      RelativeLayout slot1layout = ViewBindings.findChildViewById(rootView, id);
      if (slot1layout == null) {
        break missingId;
      }

      id = R.id.slot2;
      LinearLayout slot2 = ViewBindings.findChildViewById(rootView, id);
      if (slot2 == null) {
        break missingId;
      }

      id = R.id.slot2layout;
      RelativeLayout slot2layout = ViewBindings.findChildViewById(rootView, id);
      if (slot2layout == null) {
        break missingId;
      }

      // The root is passed as it is, without the cast the other bindings apply, so any root class
      // is accepted once all twelve children are found.
      return new ViewTwoElementsRowBinding(rootView, backContainer, end, firstTitle, firstValue,
          infoContainer, rvItems, secondTitle, secondValue, slot1, slot1layout, slot2, slot2layout);
    }
    // Converts the saved id to its resource name for the message, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
