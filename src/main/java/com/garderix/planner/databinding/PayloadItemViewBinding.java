/*
 * Declares the item variable of the payload row layout and the static entry points that build or
 * attach its binding. The inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.payload_item_view, and the bind overloads end in ViewDataBinding.bind with that id. A
 * missing component becomes DataBindingUtil.getDefaultComponent(). mItem holds the payload that a
 * subclass's setItem stores, and getItem returns it.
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
import com.garderix.planner.entities.PayloadItem;

/**
 * Variables of payload_item_view.xml, one payload to choose; the concrete class is picked by the data-binding mapper.
 */
public abstract class PayloadItemViewBinding extends ViewDataBinding {
  /**
   * The payload from the latest setItem, or null before the first.
   */
  @Bindable
  protected PayloadItem mItem;

  protected PayloadItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable PayloadItem item);

  @Nullable
  public PayloadItem getItem() {
    return mItem;
  }

  @NonNull
  public static PayloadItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so the result equals the four-argument call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayloadItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true attaches the row to root. False uses root only for layout parameters.
    return ViewDataBinding.<PayloadItemViewBinding>inflateInternal(inflater, R.layout.payload_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static PayloadItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayloadItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false: the row is inflated detached.
    return ViewDataBinding.<PayloadItemViewBinding>inflateInternal(inflater, R.layout.payload_item_view, null, false, component);
  }

  public static PayloadItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayloadItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for views of payload_item_view, since the binding is cast to this type.
    return (PayloadItemViewBinding)bind(component, view, R.layout.payload_item_view);
  }
}
