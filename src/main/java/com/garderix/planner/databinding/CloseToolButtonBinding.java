/*
 * Declares the data-binding contract for the close_tool_button layout: a bindable click listener
 * held in mOnCloseClick, with an abstract setter whose concrete subclass decides how the change
 * reaches the views. Each static inflate and bind overload ends in the data-binding library's
 * inflateInternal or bind with this layout's id. The default component is supplied by
 * DataBindingUtil unless the caller passes one through the deprecated overloads. The object
 * returned is cast to this type, so its layout must be registered for this binding class.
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

public abstract class CloseToolButtonBinding extends ViewDataBinding {
  /**
   * mOnCloseClick is written by the subclass's setter and read back by getOnCloseClick. It is null
   * until a listener is set.
   */
  @Bindable
  protected View.OnClickListener mOnCloseClick;

  protected CloseToolButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the listener and schedule a rebind, so the view picks it up on the
   * next binding pass.
   */
  public abstract void setOnCloseClick(@Nullable View.OnClickListener onCloseClick);

  @Nullable
  public View.OnClickListener getOnCloseClick() {
    return mOnCloseClick;
  }

  @NonNull
  public static CloseToolButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CloseToolButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded, so inflateInternal handles attaching to root. There is no
    // separate addView, unlike in the view bindings.
    return ViewDataBinding.<CloseToolButtonBinding>inflateInternal(inflater, R.layout.close_tool_button, root, attachToRoot, component);
  }

  @NonNull
  public static CloseToolButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CloseToolButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CloseToolButtonBinding>inflateInternal(inflater, R.layout.close_tool_button, null, false, component);
  }

  @NonNull
  public static CloseToolButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CloseToolButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding for this view and layout id, and the result is cast to this
    // type.
    return (CloseToolButtonBinding)bind(component, view, R.layout.close_tool_button);
  }
}
