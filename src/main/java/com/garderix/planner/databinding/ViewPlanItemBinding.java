/*
 * Gives typed access to the views of view_plan_item: close and edit icons with their word labels,
 * two MaterialCardViews, several TextViews, an image, and two LinearLayout containers under a
 * RelativeLayout root. inflate creates the root and passes it to bind. bind resolves every child
 * by id and hands them to the private constructor. Callers hold the returned instance and use its
 * public final fields.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of view_plan_item. All fourteen views plus the root are set once and are never null.
 */
public final class ViewPlanItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bClose;

  @NonNull
  public final TextView bCloseWord;

  @NonNull
  public final ImageView bEdit;

  @NonNull
  public final TextView bEditWord;

  /**
   * card and imageFrame are both MaterialCardView; bind distinguishes them only by R.id.card and
   * R.id.image_frame.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView error;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialCardView imageFrame;

  @NonNull
  public final LinearLayout images;

  /**
   * Although named like a layout, this is a child found by id, not the root; the root is reachable
   * only through getRoot.
   */
  @NonNull
  public final RelativeLayout llMainPart;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout profilesContainer;

  @NonNull
  public final TextView title;

  /**
   * Private; the argument order matches the field order, and bind supplies the values only after
   * every lookup has passed.
   */
  private ViewPlanItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bClose,
      @NonNull TextView bCloseWord, @NonNull ImageView bEdit, @NonNull TextView bEditWord,
      @NonNull MaterialCardView card, @NonNull TextView description,
      @NonNull TextView error, @NonNull ImageView image, @NonNull MaterialCardView imageFrame,
      @NonNull LinearLayout images, @NonNull RelativeLayout llMainPart, @NonNull TextView message,
      @NonNull LinearLayout profilesContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.bClose = bClose;
    this.bCloseWord = bCloseWord;
    this.bEdit = bEdit;
    this.bEditWord = bEditWord;
    this.card = card;
    this.description = description;
    this.error = error;
    this.image = image;
    this.imageFrame = imageFrame;
    this.images = images;
    this.llMainPart = llMainPart;
    this.message = message;
    this.profilesContainer = profilesContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and the caller must place
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterward keeps a single code path
    // into bind. Passing a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlanItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are fourteen lookups in field order. The first absent child ends the block with id
    // naming it, and later children are not checked.
    missingId: {
      id = R.id.b_close;
      // findChildViewById infers ImageView from the assignment. A child with this id of another
      // class throws ClassCastException rather than taking the break.
      ImageView bClose = ViewBindings.findChildViewById(rootView, id);
      if (bClose == null) {
        break missingId;
      }

      id = R.id.b_close_word;
      TextView bCloseWord = ViewBindings.findChildViewById(rootView, id);
      if (bCloseWord == null) {
        break missingId;
      }

      id = R.id.b_edit;
      ImageView bEdit = ViewBindings.findChildViewById(rootView, id);
      if (bEdit == null) {
        break missingId;
      }

      id = R.id.b_edit_word;
      TextView bEditWord = ViewBindings.findChildViewById(rootView, id);
      if (bEditWord == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // image sits apart from images and imageFrame; each is a separate required id.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_frame;
      MaterialCardView imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.images;
      LinearLayout images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.ll_main_part;
      RelativeLayout llMainPart = ViewBindings.findChildViewById(rootView, id);
      if (llMainPart == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.profiles_container;
      LinearLayout profilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilesContainer == null) {
        break missingId;
      }

      // title is the last check, so a layout missing only title still runs the other thirteen
      // lookups before failing.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded; a non-RelativeLayout root
      // throws ClassCastException here.
      return new ViewPlanItemBinding((RelativeLayout) rootView, bClose, bCloseWord, bEdit,
          bEditWord, card, description, error, image, imageFrame, images, llMainPart, message, profilesContainer, title);
    }
    // For example, if b_edit is missing, id is R.id.b_edit, and getResourceName yields its full
    // package-qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
