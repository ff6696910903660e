/*
 * Resolves the views of the message_dialog layout into typed fields, so callers reach the body
 * scroll view, card, title, text and top bar without lookups. inflate creates the layout and hands
 * its root to bind. bind finds each required child by id and throws a NullPointerException naming
 * the first id it cannot find. The root RelativeLayout is exposed both through getRoot and as
 * rlBack.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class MessageDialogBinding implements ViewBinding {
  /**
   * The same object as rlBack; bind casts the one root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView body;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout top;

  private MessageDialogBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView body,
      @NonNull CardView cardView, @NonNull RelativeLayout rlBack, @NonNull TextView text,
      @NonNull TextView title, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.body = body;
    this.cardView = cardView;
    this.rlBack = rlBack;
    this.text = text;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; the view is
    // added only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block to the error path; reaching the return means
    // every required view was found.
    missingId: {
      id = R.id.body;
      ScrollView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // rlBack is the root itself, so it needs no lookup and can never be reported missing; a root
      // that is not a RelativeLayout throws ClassCastException instead.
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

      return new MessageDialogBinding((RelativeLayout) rootView, body, cardView, rlBack, text,
          title, top);
    }
    // Turns the numeric id into its resource name so the message names the view, such as the title
    // id when title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
