/*
 * Holds direct references to the views of the custom_asset_name_pattern_builder layout: three
 * ChipGroups named components, delimeters and pattern, six TextViews including cancelBtn and
 * saveBtn, and the buttonsLayout LinearLayout. Both inflate variants build the layout and pass its
 * root to bind. bind looks up the ten views by id in a fixed order. It either fills the public
 * final fields through the private constructor or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.google.android.material.chip.ChipGroup;

public final class CustomAssetNamePatternBuilderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allComponentsUsed;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ChipGroup components;

  @NonNull
  public final ChipGroup delimeters;

  @NonNull
  public final ChipGroup pattern;

  @NonNull
  public final TextView patternDelimeterTitle;

  @NonNull
  public final TextView patternNotSpecified;

  @NonNull
  public final TextView patternPartTitle;

  @NonNull
  public final TextView saveBtn;

  /**
   * Called only by bind. Six arguments share the type TextView and three share ChipGroup, so their
   * order in the call must match the parameter order exactly, or views end up swapped with no
   * compile error.
   */
  private CustomAssetNamePatternBuilderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allComponentsUsed, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView cancelBtn, @NonNull ChipGroup components, @NonNull ChipGroup delimeters,
      @NonNull ChipGroup pattern, @NonNull TextView patternDelimeterTitle,
      @NonNull TextView patternNotSpecified, @NonNull TextView patternPartTitle,
      @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.allComponentsUsed = allComponentsUsed;
    this.buttonsLayout = buttonsLayout;
    this.cancelBtn = cancelBtn;
    this.components = components;
    this.delimeters = delimeters;
    this.pattern = pattern;
    this.patternDelimeterTitle = patternDelimeterTitle;
    this.patternNotSpecified = patternNotSpecified;
    this.patternPartTitle = patternPartTitle;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAssetNamePatternBuilderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAssetNamePatternBuilderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false regardless of the flag, so bind gets the layout root rather
    // than the parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_asset_name_pattern_builder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAssetNamePatternBuilderBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the block can report it.
    int id;
    missingId: {
      id = R.id.all_components_used;
      TextView allComponentsUsed = ViewBindings.findChildViewById(rootView, id);
      if (allComponentsUsed == null) {
        break missingId;
      }

      // Each check stores the id before searching, so on a break id names this view. An absent
      // view stops all later lookups.
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.components;
      // The generic result is cast to ChipGroup on assignment, so an id used by a view of another
      // class throws ClassCastException here.
      ChipGroup components = ViewBindings.findChildViewById(rootView, id);
      if (components == null) {
        break missingId;
      }

      id = R.id.delimeters;
      ChipGroup delimeters = ViewBindings.findChildViewById(rootView, id);
      if (delimeters == null) {
        break missingId;
      }

      id = R.id.pattern;
      ChipGroup pattern = ViewBindings.findChildViewById(rootView, id);
      if (pattern == null) {
        break missingId;
      }

      id = R.id.pattern_delimeter_title;
      TextView patternDelimeterTitle = ViewBindings.findChildViewById(rootView, id);
      if (patternDelimeterTitle == null) {
        break missingId;
      }

      id = R.id.pattern_not_specified;
      TextView patternNotSpecified = ViewBindings.findChildViewById(rootView, id);
      if (patternNotSpecified == null) {
        break missingId;
      }

      id = R.id.pattern_part_title;
      TextView patternPartTitle = ViewBindings.findChildViewById(rootView, id);
      if (patternPartTitle == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. Passing bind a view of another class throws
      // ClassCastException even when all ten children were found.
      return new CustomAssetNamePatternBuilderBinding((LinearLayout) rootView, allComponentsUsed,
          buttonsLayout, cancelBtn, components, delimeters, pattern, patternDelimeterTitle,
          patternNotSpecified, patternPartTitle, saveBtn);
    }
    // For example, if pattern is absent, id still holds R.id.pattern and the message ends with its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
