/*
 * Abstract holder for the views of the fpv_window layout plus one bindable WindowsHandler, with
 * static factories to inflate that layout or bind an existing view. The factories without a
 * component argument pass DataBindingUtil.getDefaultComponent(). All of them route through
 * inflateInternal or bind with the fpv_window layout id. The concrete subclass implements
 * setHandler and wires view clicks to the handler.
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

public abstract class FpvWindowBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fpvContainer;

  @NonNull
  public final FragmentContainerView fragmentFpv;

  @NonNull
  public final ImageMapButtonBig rlFpvCollapsed;

  @NonNull
  public final RelativeLayout rlFpvWindow;

  @NonNull
  public final View vFpvClickLayer;

  /**
   * Written by the subclass's setHandler and read back by getHandler; it may be null.
   */
  @Bindable
  protected WindowsHandler mHandler;

  protected FpvWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fpvContainer, FragmentContainerView fragmentFpv, ImageMapButtonBig rlFpvCollapsed,
      RelativeLayout rlFpvWindow, View vFpvClickLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fpvContainer = fpvContainer;
    this.fragmentFpv = fragmentFpv;
    this.rlFpvCollapsed = rlFpvCollapsed;
    this.rlFpvWindow = rlFpvWindow;
    this.vFpvClickLayer = vFpvClickLayer;
  }

  /**
   * The implementation stores the handler, marks it dirty, notifies property id 9 and requests a
   * rebind; null is accepted.
   */
  public abstract void setHandler(@Nullable WindowsHandler handler);

  @Nullable
  public WindowsHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FpvWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FpvWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the window is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FpvWindowBinding>inflateInternal(inflater, R.layout.fpv_window, root, attachToRoot, component);
  }

  @NonNull
  public static FpvWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FpvWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FpvWindowBinding>inflateInternal(inflater, R.layout.fpv_window, null, false, component);
  }

  @NonNull
  public static FpvWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FpvWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an fpv_window layout for the cast to hold.
    return (FpvWindowBinding)bind(component, view, R.layout.fpv_window);
  }
}
