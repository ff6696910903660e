/*
 * Binds the dialog_are_you_sure layout into one holder so callers reach its views as typed fields
 * instead of repeated lookups. inflate builds the view tree from the layout, adds it to a parent
 * when asked, and hands the root to bind. bind looks up each required child by ID and passes them
 * all to the private constructor, so every field is set once and is non-null afterwards. The root
 * must be a RelativeLayout, and it is exposed both through getRoot and as rlBack.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class DialogAreYouSureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView body;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RelativeLayout progressBar;

  /**
   * Same object as the root view, not a child found by ID.
   */
  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvProceed;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private DialogAreYouSureBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView body,
      @NonNull LinearLayout bottom, @NonNull CardView cardView, @NonNull ImageView closeBtn,
      @NonNull RelativeLayout progressBar, @NonNull RelativeLayout rlBack, @NonNull TextView text,
      @NonNull TextView title, @NonNull LinearLayout top, @NonNull TextView tvCancel,
      @NonNull TextView tvProceed) {
    this.rootView = rootView;
    this.body = body;
    this.bottom = bottom;
    this.cardView = cardView;
    this.closeBtn = closeBtn;
    this.progressBar = progressBar;
    this.rlBack = rlBack;
    this.text = text;
    this.title = title;
    this.top = top;
    this.tvCancel = tvCancel;
    this.tvProceed = tvProceed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAreYouSureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAreYouSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand; parent is still passed so the
    // root's layout parameters are built from it. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_are_you_sure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAreYouSureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name
    int id;
    // Each step stores its ID in id before searching, so a break out of this block leaves id
    // holding the first missing view. For example, if body is found but bottom is not, id is
    // R.id.bottom and the exception names that resource.
    missingId: {
      id = R.id.body;
      ScrollView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // No lookup is needed because rlBack is the root itself; a root of any other type throws
      // ClassCastException here.
      RelativeLayout rlBack = (RelativeLayout) rootView;
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tv_proceed;
      TextView tvProceed = ViewBindings.findChildViewById(rootView, id);
      if (tvProceed == null) {
        break missingId;
      }
      return new DialogAreYouSureBinding((RelativeLayout) rootView, body, bottom, cardView, closeBtn,
          progressBar, rlBack, text, title, top, tvCancel, tvProceed);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
