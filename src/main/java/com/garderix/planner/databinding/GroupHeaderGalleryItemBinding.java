/*
 * Holds the views of the gallery group header layout and finds each one once by id. inflate always
 * inflates with attachToRoot false, so the parent only supplies layout parameters; it then adds
 * the view itself when asked and passes the root to bind. bind looks up each required child in a
 * fixed order. It either returns a fully filled binding or throws NullPointerException naming the
 * first id it did not find.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.ThreeStateCheckBox;

public final class GroupHeaderGalleryItemBinding implements ViewBinding {
  /**
   * The root view itself, returned by getRoot and typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThreeStateCheckBox checkBoxGroupSelected;

  @NonNull
  public final ImageView cloudUploadedIcon;

  @NonNull
  public final ImageView groupDirectionArrow;

  @NonNull
  public final TextView groupFilesNumber;

  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final LinearLayout groupNameTextBlock;

  private GroupHeaderGalleryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThreeStateCheckBox checkBoxGroupSelected, @NonNull ImageView cloudUploadedIcon,
      @NonNull ImageView groupDirectionArrow, @NonNull TextView groupFilesNumber,
      @NonNull TextView groupNameText, @NonNull LinearLayout groupNameTextBlock) {
    this.rootView = rootView;
    this.checkBoxGroupSelected = checkBoxGroupSelected;
    this.cloudUploadedIcon = cloudUploadedIcon;
    this.groupDirectionArrow = groupDirectionArrow;
    this.groupFilesNumber = groupFilesNumber;
    this.groupNameText = groupNameText;
    this.groupNameTextBlock = groupNameTextBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupHeaderGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupHeaderGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_header_gallery_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupHeaderGalleryItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails and breaks out of the block, it
    // still holds the id that was not found.
    int id;
    // Each break skips past the return to the error path below; reaching the return means all six
    // views were found.
    missingId: {
      id = R.id.checkBoxGroupSelected;
      ThreeStateCheckBox checkBoxGroupSelected = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxGroupSelected == null) {
        break missingId;
      }

      id = R.id.cloudUploadedIcon;
      ImageView cloudUploadedIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudUploadedIcon == null) {
        break missingId;
      }

      id = R.id.groupDirectionArrow;
      ImageView groupDirectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupDirectionArrow == null) {
        break missingId;
      }

      id = R.id.groupFilesNumber;
      TextView groupFilesNumber = ViewBindings.findChildViewById(rootView, id);
      if (groupFilesNumber == null) {
        break missingId;
      }

      id = R.id.groupNameText;
      TextView groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }

      id = R.id.groupNameTextBlock;
      LinearLayout groupNameTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextBlock == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type fails here with
      // ClassCastException instead of the missing-id error.
      return new GroupHeaderGalleryItemBinding((ConstraintLayout) rootView, checkBoxGroupSelected,
          cloudUploadedIcon, groupDirectionArrow, groupFilesNumber, groupNameText,
          groupNameTextBlock);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
