/*
 * Wraps the dialog_confirmation view tree in typed references to its title, text and proceed
 * views, so callers need no repeated id lookups. Both inflate overloads inflate the layout and
 * then pass the root to bind. bind looks up each required child by id and builds the instance only
 * when every one is found. Otherwise it throws with the name of the missing id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garderix.planner.R;

/**
 * Binding for dialog_confirmation: a dimmed background (the root) with a title, a text and a proceed button.
 */
public final class DialogConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvProceed;

  private DialogConfirmationBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlBack, @NonNull TextView text, @NonNull TextView title, @NonNull TextView tvProceed) {
    this.rootView = rootView;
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
  public static DialogConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given, because inflating with
    // attach true would return the parent. The parent supplies only layout params, and attaching
    // is done by addView, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_confirmation, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left at the first view not found. id still holds that view's id, which
    // the code after the block uses for the message.
    missingId: {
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

      // rlBack is the same root cast again, so it and getRoot return one view. A root that is not
      // a RelativeLayout throws ClassCastException here.
      RelativeLayout rlBack = (RelativeLayout) rootView;

      return new DialogConfirmationBinding((RelativeLayout) rootView, rlBack, text, title, tvProceed);
    }
    // Turns the failing numeric id into its resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
