/*
 * Holds the views of the three_d_window layout and a bindable WindowsHandler, and creates
 * instances by inflating or binding that layout through ViewDataBinding. A subclass decides how
 * the handler reaches the views through setHandler. This class fixes the view fields, the getter
 * and the factory methods. Overloads without a component argument pass DataBindingUtil's default
 * component to the overload that takes one.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.ImageMapButtonBig;
import com.garderix.planner.screens.windows.handler.WindowsHandler;

public abstract class ThreeDWindowBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragment3d;

  @NonNull
  public final ImageMapButtonBig rl3dCollapsed;

  @NonNull
  public final RelativeLayout rl3dWindow;

  @NonNull
  public final FrameLayout threeDContainer;

  @NonNull
  public final View v3dClickLayer;

  /**
   * A subclass assigns this through setHandler. getHandler returns it as is and returns null
   * before any handler is set.
   */
  @Bindable
  protected WindowsHandler mHandler;

  /**
   * The subclass constructor finds the views in the inflated hierarchy first. The local field
   * count goes to ViewDataBinding unchanged.
   */
  protected ThreeDWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragment3d, ImageMapButtonBig rl3dCollapsed,
      RelativeLayout rl3dWindow, FrameLayout threeDContainer, View v3dClickLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragment3d = fragment3d;
    this.rl3dCollapsed = rl3dCollapsed;
    this.rl3dWindow = rl3dWindow;
    this.threeDContainer = threeDContainer;
    this.v3dClickLayer = v3dClickLayer;
  }

  /**
   * Left abstract so the subclass can store the handler and mark its bindings for the next pass.
   */
  public abstract void setHandler(@Nullable WindowsHandler handler);

  @Nullable
  public WindowsHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static ThreeDWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot has the LayoutInflater meaning: with true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThreeDWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ThreeDWindowBinding>inflateInternal(inflater, R.layout.three_d_window, root, attachToRoot, component);
  }

  @NonNull
  public static ThreeDWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThreeDWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<ThreeDWindowBinding>inflateInternal(inflater, R.layout.three_d_window, null, false, component);
  }

  @NonNull
  public static ThreeDWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThreeDWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated three_d_window layout. The generic result is cast
    // to this type.
    return (ThreeDWindowBinding)bind(component, view, R.layout.three_d_window);
  }
}
