/*
 * Wraps the dialog_notification view tree: a card holding a scroll body, title, text, link, close
 * image and proceed view, over the root used as rlBack. inflate always inflates detached, attaches
 * by addView on request, then hands the root to bind. bind requires seven children, looked up by
 * id in a fixed order, and fails on the first one absent.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.planner.R;

/**
 * Binding for dialog_notification: a card with title, scrollable text, link and buttons over a dimmed background (the root).
 */
public final class DialogNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView body;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView link;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvProceed;

  private DialogNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView body, @NonNull CardView cardView, @NonNull ImageView closeBtn, @NonNull TextView link, @NonNull RelativeLayout rlBack, @NonNull TextView text, @NonNull TextView title, @NonNull TextView tvProceed) {
    this.rootView = rootView;
    this.body = body;
    this.cardView = cardView;
    this.closeBtn = closeBtn;
    this.link = link;
    this.rlBack = rlBack;
    this.text = text;
    this.title = title;
    this.tvProceed = tvProceed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root; attaching happens on the next
    // line when asked.
    View root = inflater.inflate(R.layout.dialog_notification, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order body, card_view, close_btn, link, text, title, tv_proceed. If
    // several are missing, only the first in this order is reported, so fixing one may reveal the
    // next.
    missingId: {
      id = R.id.body;
      // findChildViewById searches the root's descendants and returns the match typed by the
      // assignment. A view with this id but another class throws ClassCastException here rather
      // than reaching the missing-id path.
      ScrollView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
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

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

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

      id = R.id.tv_proceed;
      TextView tvProceed = ViewBindings.findChildViewById(rootView, id);
      if (tvProceed == null) {
        break missingId;
      }

      // rlBack is simply the root again, not a separate child; getRoot and rlBack refer to one
      // RelativeLayout.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      return new DialogNotificationBinding((RelativeLayout) rootView, body, cardView, closeBtn, link, rlBack, text, title, tvProceed);
    }
    // Reached only through a break, with id set to the view that was not found, whose resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
