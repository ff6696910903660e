/*
 * Gives typed access to the fragment_debug layout: the root RelativeLayout, the controls
 * container, the log filter EditText and the log RecyclerView, plus a DebugViewModel slot. The
 * static factories pass the fragment_debug layout id to ViewDataBinding and return the binding
 * typed or cast to this class. The protected constructor stores the views that the subclass
 * locates.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garderix.planner.R;
import com.garderix.planner.screens.debug.viewmodel.DebugViewModel;

public abstract class FragmentDebugBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final EditText logFilter;

  @NonNull
  public final RecyclerView rvLogs;

  /**
   * Written by the subclass's setViewModel, which also schedules a rebind. The subclass's binding
   * pass and its listeners read it.
   */
  @Bindable
  protected DebugViewModel mViewModel;

  /**
   * The subclass passes 3 as _localFieldCount, one for each LiveData it observes. The background
   * argument is the layout's root view.
   */
  protected FragmentDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout background, LinearLayout controls, EditText logFilter,
      RecyclerView rvLogs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.controls = controls;
    this.logFilter = logFilter;
    this.rvLogs = rvLogs;
  }

  public abstract void setViewModel(@Nullable DebugViewModel viewModel);

  @Nullable
  public DebugViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDebugBinding>inflateInternal(inflater, R.layout.fragment_debug, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view comes back unattached.
   */
  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDebugBinding>inflateInternal(inflater, R.layout.fragment_debug, null, false, component);
  }

  /**
   * Binds an existing view tree inflated from fragment_debug, using the default component.
   */
  public static FragmentDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view belongs to fragment_debug.
    return (FragmentDebugBinding)bind(component, view, R.layout.fragment_debug);
  }
}
