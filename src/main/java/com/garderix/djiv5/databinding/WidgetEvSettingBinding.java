/*
 * Holds typed references to the views of the widget_ev_setting layout. Either inflate method
 * builds the layout and passes its root to bind, or a caller hands an already inflated root
 * straight to bind. bind looks up the eight child views in a fixed order and stops at the first
 * one that is absent, throwing an exception that names it. Only when every lookup succeeds is the
 * binding built, and since all references are final it stays tied to that one view tree.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.widgets.views.StripeView;

public final class WidgetEvSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView statusValue;

  @NonNull
  public final StripeView stripe;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final RelativeLayout viewLayout;

  private WidgetEvSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editLayout, @NonNull ImageView minus, @NonNull ImageView plus,
      @NonNull TextView statusValue, @NonNull StripeView stripe, @NonNull TextView title,
      @NonNull TextView value, @NonNull RelativeLayout viewLayout) {
    this.rootView = rootView;
    this.editLayout = editLayout;
    this.minus = minus;
    this.plus = plus;
    this.statusValue = statusValue;
    this.stripe = stripe;
    this.title = title;
    this.value = value;
    this.viewLayout = viewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEvSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEvSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without adding the view; the view is added by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_ev_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEvSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view's id; e.g.
    // a tree lacking only plus breaks with id equal to R.id.plus, after editLayout and minus were
    // found.
    missingId: {
      id = R.id.editLayout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.status_value;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.stripe;
      StripeView stripe = ViewBindings.findChildViewById(rootView, id);
      if (stripe == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.viewLayout;
      RelativeLayout viewLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLayout == null) {
        break missingId;
      }

      return new WidgetEvSettingBinding((RelativeLayout) rootView, editLayout, minus, plus,
          statusValue, stripe, title, value, viewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
