/*
 * Binds the launch_radio_button_option layout and gives typed access to its root RelativeLayout, a
 * RadioButton and a title TextView. Every inflate overload ends in inflateInternal with that
 * layout id. Both bind overloads pass the same id to ViewDataBinding's bind, and the subclass that
 * DataBindingUtil creates then fills the fields. The overloads without a component use
 * DataBindingUtil's default component, which the deprecated ones take explicitly.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public abstract class LaunchRadioButtonOptionBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView title;

  /**
   * The subclass supplies the views in alphabetical field order, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected LaunchRadioButtonOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout item, RadioButton radioButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
    this.radioButton = radioButton;
    this.title = title;
  }

  @NonNull
  public static LaunchRadioButtonOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static LaunchRadioButtonOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded, so with true the inflated root is added to root as well as
    // wrapped in the returned binding.
    return inflateInternal(inflater, R.layout.launch_radio_button_option, root, attachToRoot, component);
  }

  @NonNull
  public static LaunchRadioButtonOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static LaunchRadioButtonOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root gets no container layout params and is not attached, so adding it is
    // left to the caller.
    return inflateInternal(inflater, R.layout.launch_radio_button_option, null, false, component);
  }

  @NonNull
  public static LaunchRadioButtonOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static LaunchRadioButtonOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds when view is this layout's root, since the layout id selects the
    // binding class that is built.
    return (LaunchRadioButtonOptionBinding)bind(component, view, R.layout.launch_radio_button_option);
  }
}
