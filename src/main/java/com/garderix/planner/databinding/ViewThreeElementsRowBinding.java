/*
 * Binds the view_three_elements_row layout, exposing sixteen child views by id plus the root
 * itself under two names. The children are containers, an end FrameLayout, a
 * NotAnimatedRecyclerView, three numbered slot LinearLayouts with matching slot RelativeLayouts,
 * and three title/value TextView pairs. Inflation is done detached and optionally attached
 * afterwards, and every path ends in bind. bind checks each child in a fixed order and throws on
 * the first missing one. rootView stays a plain View, so bind casts nothing and accepts any root
 * type.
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

public final class ViewThreeElementsRowBinding implements ViewBinding {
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

  /**
   * Refers to the same view as rootView and getRoot; it is not looked up by id.
   */
  @NonNull
  public final View root;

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

  @NonNull
  public final LinearLayout slot3;

  @NonNull
  public final RelativeLayout slot3layout;

  @NonNull
  public final TextView thirdTitle;

  @NonNull
  public final TextView thirdValue;

  /**
   * The parameter order must match the call at the end of bind. Several neighbouring parameters
   * share a type, so swapping two TextViews or two slot views would still compile and wire the
   * fields to the wrong views.
   */
  private ViewThreeElementsRowBinding(@NonNull View rootView,
      @NonNull LinearLayout backContainer, @NonNull FrameLayout end,
      @NonNull TextView firstTitle, @NonNull TextView firstValue,
      @NonNull LinearLayout infoContainer, @NonNull View root,
      @NonNull NotAnimatedRecyclerView rvItems, @NonNull TextView secondTitle,
      @NonNull TextView secondValue, @NonNull LinearLayout slot1,
      @NonNull RelativeLayout slot1layout, @NonNull LinearLayout slot2,
      @NonNull RelativeLayout slot2layout, @NonNull LinearLayout slot3,
      @NonNull RelativeLayout slot3layout, @NonNull TextView thirdTitle,
      @NonNull TextView thirdValue) {
    this.rootView = rootView;
    this.backContainer = backContainer;
    this.end = end;
    this.firstTitle = firstTitle;
    this.firstValue = firstValue;
    this.infoContainer = infoContainer;
    this.root = root;
    this.rvItems = rvItems;
    this.secondTitle = secondTitle;
    this.secondValue = secondValue;
    this.slot1 = slot1;
    this.slot1layout = slot1layout;
    this.slot2 = slot2;
    this.slot2layout = slot2layout;
    this.slot3 = slot3;
    this.slot3layout = slot3layout;
    this.thirdTitle = thirdTitle;
    this.thirdValue = thirdValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind was given, which is also the value of root.
    return rootView;
  }

  @NonNull
  public static ViewThreeElementsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThreeElementsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_three_elements_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThreeElementsRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups follow the order of the constructor parameters. For example, if both slot2 and
    // third_value are absent, the exception names slot2 because its check runs first.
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

      // findChildViewById looks only beneath rootView, so the root is taken as is instead of by
      // id.
      View root = rootView;

      id = R.id.rv_items;
      // The result is cast to the declared type on assignment, so a view with id rv_items that is
      // not a NotAnimatedRecyclerView throws ClassCastException rather than the missing-view
      // message; the same holds for every lookup here.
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

      id = R.id.slot3;
      LinearLayout slot3 = ViewBindings.findChildViewById(rootView, id);
      if (slot3 == null) {
        break missingId;
      }

      id = R.id.slot3layout;
      RelativeLayout slot3layout = ViewBindings.findChildViewById(rootView, id);
      if (slot3layout == null) {
        break missingId;
      }

      id = R.id.third_title;
      TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      id = R.id.third_value;
      TextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      // Every argument here has passed its null check, which is what backs the NonNull annotations
      // on the fields.
      return new ViewThreeElementsRowBinding(rootView, backContainer, end, firstTitle, firstValue,
          infoContainer, root, rvItems, secondTitle, secondValue, slot1, slot1layout, slot2,
          slot2layout, slot3, slot3layout, thirdTitle, thirdValue);
    }
    // Reached only through a break, with id holding the last id that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
