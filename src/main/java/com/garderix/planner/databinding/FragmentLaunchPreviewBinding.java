/*
 * Declares the binding type for the launch preview layout: the llResume RelativeLayout, the
 * ThreeDDrawerView and a LaunchPreviewHandler variable. The inflate and bind overloads pass
 * R.layout.fragment_launch_preview to ViewDataBinding.inflateInternal or bind and cast the result
 * to this type. A subclass supplies setHandler and passes the two views to the constructor from
 * its bindings array.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garderix.planner.R;
import com.garderix.planner.customui.threed.ThreeDDrawerView;
import com.garderix.planner.screens.launch.setup.pages.preview.handler.LaunchPreviewHandler;

/**
 * Views and variables of fragment_launch_preview.xml; the concrete class is picked by the data-binding mapper.
 */
public abstract class FragmentLaunchPreviewBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; non-null as long as the subclass passes a view for it.
   */
  @NonNull
  public final RelativeLayout llResume;

  /**
   * Reference to the 3D view in the layout; nothing in this type binds values to it.
   */
  @NonNull
  public final ThreeDDrawerView threeDView;

  @Bindable
  protected LaunchPreviewHandler mHandler;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may register.
   */
  protected FragmentLaunchPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout llResume, ThreeDDrawerView threeDView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llResume = llResume;
    this.threeDView = threeDView;
  }

  /**
   * The subclass decides how the handler reaches the views.
   */
  public abstract void setHandler(@Nullable LaunchPreviewHandler handler);

  @Nullable
  public LaunchPreviewHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentLaunchPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot have the same meaning as in LayoutInflater.inflate.
    return ViewDataBinding.<FragmentLaunchPreviewBinding>inflateInternal(inflater, R.layout.fragment_launch_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLaunchPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and leaves the view unattached.
    return ViewDataBinding.<FragmentLaunchPreviewBinding>inflateInternal(inflater, R.layout.fragment_launch_preview, null, false, component);
  }

  public static FragmentLaunchPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLaunchPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_launch_preview.
    return (FragmentLaunchPreviewBinding)bind(component, view, R.layout.fragment_launch_preview);
  }
}
