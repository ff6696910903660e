/*
 * Abstract data-binding base for the missions menu layout, holding three bindable variables: a
 * missions handler, a list adapter and a linear layout manager. The setters are left to a
 * subclass, and the getters just return the protected fields. Every static inflate and bind
 * overload ends up using the missions_menu layout id. The overloads without a component pass the
 * default component from DataBindingUtil.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garderix.planner.R;
import com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsAdapter;
import com.garderix.planner.screens.main.viewmodel.handlers.missions.MissionsHandler;

public abstract class MissionsMenuBinding extends ViewDataBinding {
  @Bindable
  protected MissionsHandler mMissionsHandler;

  @Bindable
  protected MissionsAdapter mMissionsMenuAdapter;

  @Bindable
  protected LinearLayoutManager mMissionsLayoutManager;

  protected MissionsMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMissionsHandler(@Nullable MissionsHandler missionsHandler);

  @Nullable
  public MissionsHandler getMissionsHandler() {
    return mMissionsHandler;
  }

  public abstract void setMissionsMenuAdapter(@Nullable MissionsAdapter missionsMenuAdapter);

  @Nullable
  public MissionsAdapter getMissionsMenuAdapter() {
    return mMissionsMenuAdapter;
  }

  public abstract void setMissionsLayoutManager(@Nullable LinearLayoutManager missionsLayoutManager);

  @Nullable
  public LinearLayoutManager getMissionsLayoutManager() {
    return mMissionsLayoutManager;
  }

  @NonNull
  public static MissionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MissionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the missions_menu layout under root, honouring attachToRoot, and
    // returns the binding cast to this type.
    return ViewDataBinding.<MissionsMenuBinding>inflateInternal(inflater, R.layout.missions_menu, root, attachToRoot, component);
  }

  @NonNull
  public static MissionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a view with no parent that is not attached to anything, again through the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MissionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MissionsMenuBinding>inflateInternal(inflater, R.layout.missions_menu, null, false, component);
  }

  @NonNull
  public static MissionsMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MissionsMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view by passing the missions_menu layout id. The cast expects the
    // binding created for that layout.
    return (MissionsMenuBinding)bind(component, view, R.layout.missions_menu);
  }
}
