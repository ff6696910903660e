/*
 * Declares the binding for the fragment_fpv layout, exposing its FrameLayout container and a
 * bindable FpvHandler. The static inflate and bind methods build instances for that layout, with
 * the short overloads supplying DataBindingUtil's default component to the deprecated ones.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandler;

public abstract class FragmentFpvBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fpvContainer;

  @Bindable
  protected FpvHandler mHandler;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the subclass supplies the already
   * mapped container view.
   */
  protected FragmentFpvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fpvContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fpvContainer = fpvContainer;
  }

  /**
   * Concrete subclasses decide whether setting the handler changes any view.
   */
  public abstract void setHandler(@Nullable FpvHandler Handler);

  @Nullable
  public FpvHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentFpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFpvBinding>inflateInternal(inflater, R.layout.fragment_fpv, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFpvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentFpvBinding>inflateInternal(inflater, R.layout.fragment_fpv, null, false, component);
  }

  @NonNull
  public static FragmentFpvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFpvBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_fpv, and the cast assumes the binding made for
    // that layout id is this type.
    return (FragmentFpvBinding)bind(component, view, R.layout.fragment_fpv);
  }
}
