/*
 * Holds the views of the team_item layout together with a bindable Team, and creates instances by
 * inflating or binding that layout through ViewDataBinding. A subclass decides how the Team
 * reaches the views. This class fixes the view fields, the item getter and the factory methods.
 * Every factory without a component argument passes DataBindingUtil's default component to the
 * overload that takes one.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.entities.Team;
import com.google.android.material.button.MaterialButton;

public abstract class TeamItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView options;

  @NonNull
  public final MaterialButton rejectButton;

  @NonNull
  public final LinearLayout rootItem;

  @NonNull
  public final TextView text;

  /**
   * Both subclasses in this document assign this in setItem before scheduling a rebind. getItem
   * reads it back and returns null until the first setItem call.
   */
  @Bindable
  protected Team mItem;

  /**
   * The subclass constructor finds the view arguments in the inflated hierarchy first. The local
   * field count goes to ViewDataBinding unchanged.
   */
  protected TeamItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton acceptButton, ImageView checkbox, ImageView options,
      MaterialButton rejectButton, LinearLayout rootItem, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.checkbox = checkbox;
    this.options = options;
    this.rejectButton = rejectButton;
    this.rootItem = rootItem;
    this.text = text;
  }

  /**
   * Both shown implementations store the item and schedule a rebind instead of touching the views
   * at once.
   */
  public abstract void setItem(@Nullable Team item);

  @Nullable
  public Team getItem() {
    return mItem;
  }

  @NonNull
  public static TeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot has the LayoutInflater meaning: with true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TeamItemBinding>inflateInternal(inflater, R.layout.team_item, root, attachToRoot, component);
  }

  @NonNull
  public static TeamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no parent is there to supply layout params.
    return ViewDataBinding.<TeamItemBinding>inflateInternal(inflater, R.layout.team_item, null, false, component);
  }

  @NonNull
  public static TeamItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated team_item layout. The generic ViewDataBinding
    // result is cast to this type.
    return (TeamItemBinding)bind(component, view, R.layout.team_item);
  }
}
