/*
 * Declares the typed view holder for the fragment_3d layout. Public final fields expose the six
 * views that have ids, and a bindable ThreeDHandler slot holds the object the layout's expressions
 * read from. Static inflate and bind factories create an instance from a LayoutInflater or attach
 * one to an existing view. Fragment3dBindingImpl supplies setHandler and the actual view updates.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.ImageMapButtonMedium;
import com.garderix.planner.customui.threed.ThreeDDrawerView;
import com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler;

public abstract class Fragment3dBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cropping;

  @NonNull
  public final ThreeDDrawerView drawerView;

  @NonNull
  public final FrameLayout frameTerrain;

  @NonNull
  public final LinearLayout linearToolSet;

  @NonNull
  public final ImageMapButtonMedium threedIntroButton;

  @NonNull
  public final View topLevel;

  /**
   * Written by setHandler in the subclass; getHandler returns whatever was last set, and returns
   * null until a handler is set.
   */
  @Bindable
  protected ThreeDHandler mHandler;

  /**
   * _localFieldCount is the number of observable slots the base class tracks. The view arguments
   * are stored exactly as the subclass passes them, so their order must match the parameter list.
   */
  protected Fragment3dBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cropping, ThreeDDrawerView drawerView, FrameLayout frameTerrain,
      LinearLayout linearToolSet, ImageMapButtonMedium threedIntroButton, View topLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropping = cropping;
    this.drawerView = drawerView;
    this.frameTerrain = frameTerrain;
    this.linearToolSet = linearToolSet;
    this.threedIntroButton = threedIntroButton;
    this.topLevel = topLevel;
  }

  public abstract void setHandler(@Nullable ThreeDHandler handler);

  @Nullable
  public ThreeDHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static Fragment3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, so a component set there
    // applies to this overload as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Fragment3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Fragment3dBinding>inflateInternal(inflater, R.layout.fragment_3d, root, attachToRoot, component);
  }

  @NonNull
  public static Fragment3dBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Fragment3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to any parent; the
    // caller must add it to a container itself.
    return ViewDataBinding.<Fragment3dBinding>inflateInternal(inflater, R.layout.fragment_3d, null, false, component);
  }

  public static Fragment3dBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Fragment3dBinding bind(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding class registered for R.layout.fragment_3d, and the cast relies on
    // that lookup returning a Fragment3dBinding.
    return (Fragment3dBinding)bind(component, view, R.layout.fragment_3d);
  }
}
