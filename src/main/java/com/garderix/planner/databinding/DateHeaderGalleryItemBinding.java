/*
 * Holds direct references to the five views of the date_header_gallery_item layout, rooted at a
 * ConstraintLayout: a ThreeStateCheckBox, two ImageViews and two TextViews. inflate builds the
 * layout and passes its root to bind. bind finds each view by id in the order of its fields and
 * builds the object only if all five exist; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.ThreeStateCheckBox;

public final class DateHeaderGalleryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThreeStateCheckBox checkBoxDateSelected;

  @NonNull
  public final ImageView cloudUploadedIcon;

  @NonNull
  public final ImageView dateDirectionArrow;

  @NonNull
  public final TextView dateFilesNumber;

  @NonNull
  public final TextView dateText;

  /**
   * Only bind calls this. The two ImageView and the two TextView arguments would accept each
   * other's views if reordered, so the call must follow the parameter order.
   */
  private DateHeaderGalleryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThreeStateCheckBox checkBoxDateSelected, @NonNull ImageView cloudUploadedIcon,
      @NonNull ImageView dateDirectionArrow, @NonNull TextView dateFilesNumber,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.checkBoxDateSelected = checkBoxDateSelected;
    this.cloudUploadedIcon = cloudUploadedIcon;
    this.dateDirectionArrow = dateDirectionArrow;
    this.dateFilesNumber = dateFilesNumber;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateHeaderGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateHeaderGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is always this layout's root.
    // Attaching, if asked, is done by addView on a parent that must not be null.
    View root = inflater.inflate(R.layout.date_header_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateHeaderGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBoxDateSelected;
      // Assignment casts the result to ThreeStateCheckBox, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      ThreeStateCheckBox checkBoxDateSelected = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDateSelected == null) {
        break missingId;
      }

      id = R.id.cloudUploadedIcon;
      ImageView cloudUploadedIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudUploadedIcon == null) {
        break missingId;
      }

      id = R.id.dateDirectionArrow;
      ImageView dateDirectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (dateDirectionArrow == null) {
        break missingId;
      }

      id = R.id.dateFilesNumber;
      TextView dateFilesNumber = ViewBindings.findChildViewById(rootView, id);
      if (dateFilesNumber == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a ConstraintLayout or the
      // cast throws.
      return new DateHeaderGalleryItemBinding((ConstraintLayout) rootView, checkBoxDateSelected,
          cloudUploadedIcon, dateDirectionArrow, dateFilesNumber, dateText);
    }
    // id holds the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
