/*
 * Holds typed references to the parts of the view_select_map_point_info card: a title, a
 * description, two message texts, a progress bar, a close icon and three text views named as
 * buttons. inflate creates the layout and passes its root to bind. bind looks up nine children in
 * a fixed order and builds the holder with a CardView root once all are present. Any absent child
 * aborts with a NullPointerException carrying that child's resource name, so every public field of
 * a returned holder refers to a real view. The holder only exposes these views and changes none of
 * their state.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class ViewSelectMapPointInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView buttonAsLiftoff;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView buttonContinue;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView invalidLocationMessage;

  @NonNull
  public final TextView liftoffFromRoofMessage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  private ViewSelectMapPointInfoBinding(@NonNull CardView rootView,
      @NonNull TextView buttonAsLiftoff, @NonNull ImageView buttonClose,
      @NonNull TextView buttonContinue, @NonNull TextView buttonSubmit,
      @NonNull TextView description, @NonNull TextView invalidLocationMessage,
      @NonNull TextView liftoffFromRoofMessage, @NonNull ProgressBar progress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonAsLiftoff = buttonAsLiftoff;
    this.buttonClose = buttonClose;
    this.buttonContinue = buttonContinue;
    this.buttonSubmit = buttonSubmit;
    this.description = description;
    this.invalidLocationMessage = invalidLocationMessage;
    this.liftoffFromRoofMessage = liftoffFromRoofMessage;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectMapPointInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectMapPointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the card's root layout attributes resolve against it. Attachment is
    // a separate step below and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.view_select_map_point_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectMapPointInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order written below. When several children are missing, only the first of
    // them in that order is reported.
    missingId: {
      id = R.id.button_as_liftoff;
      TextView buttonAsLiftoff = ViewBindings.findChildViewById(rootView, id);
      if (buttonAsLiftoff == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_continue;
      TextView buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_submit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.invalid_location_message;
      TextView invalidLocationMessage = ViewBindings.findChildViewById(rootView, id);
      if (invalidLocationMessage == null) {
        break missingId;
      }

      id = R.id.liftoff_from_roof_message;
      TextView liftoffFromRoofMessage = ViewBindings.findChildViewById(rootView, id);
      if (liftoffFromRoofMessage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardView. Any other root throws
      // ClassCastException, and only after all nine lookups have passed.
      return new ViewSelectMapPointInfoBinding((CardView) rootView, buttonAsLiftoff, buttonClose,
          buttonContinue, buttonSubmit, description, invalidLocationMessage, liftoffFromRoofMessage,
          progress, title);
    }
    // id still holds the failed lookup's ID here. For example, a layout that has the seven IDs
    // before progress but lacks progress reports progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
