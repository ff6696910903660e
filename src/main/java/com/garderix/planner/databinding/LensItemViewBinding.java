/*
 * Data binding for the lens_item_view layout, holding one bindable LensItem and no view fields.
 * Every inflate overload ends in inflateInternal with that layout id, and both bind overloads pass
 * the same id to ViewDataBinding's bind. The class returned is whatever subclass DataBindingUtil
 * maps to that layout. Storing the item is left to the abstract setItem.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.entities.LensItem;

public abstract class LensItemViewBinding extends ViewDataBinding {
  @Bindable
  protected LensItem mItem;

  protected LensItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A subclass decides how the item is stored and when the views update. Null is an accepted
   * argument.
   */
  public abstract void setItem(@Nullable LensItem item);

  @Nullable
  public LensItem getItem() {
    // Returns null until a subclass has stored an item.
    return mItem;
  }

  @NonNull
  public static LensItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static LensItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded, so with true the inflated root is also added to root.
    return inflateInternal(inflater, R.layout.lens_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static LensItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static LensItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root is not attached and gets no layout params from a container.
    return inflateInternal(inflater, R.layout.lens_item_view, null, false, component);
  }

  @NonNull
  public static LensItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static LensItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of lens_item_view, since the layout id decides
    // which binding class is built.
    return (LensItemViewBinding)bind(component, view, R.layout.lens_item_view);
  }
}
