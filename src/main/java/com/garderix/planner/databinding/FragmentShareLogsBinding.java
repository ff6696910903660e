/*
 * Declares the share-logs screen binding: the log-file RecyclerView, the title view and a bindable
 * ShareLogsViewModel reference. Static factories inflate or bind the fragment_share_logs layout.
 * Each factory without a component argument forwards to its component overload with
 * DataBindingUtil's default component, and those overloads end in ViewDataBinding's
 * inflateInternal or bind with the same layout id. How the view model reaches the views is left to
 * the concrete setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.sharelogs.viewmodel.ShareLogsViewModel;

public abstract class FragmentShareLogsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvLogFiles;

  @NonNull
  public final StandardMenuTitleView title;

  /**
   * Returned by getViewModel. It stays null until a subclass stores a view model here.
   */
  @Bindable
  protected ShareLogsViewModel mViewModel;

  protected FragmentShareLogsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvLogFiles, StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvLogFiles = rvLogFiles;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable ShareLogsViewModel viewModel);

  @Nullable
  public ShareLogsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentShareLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view comes back unattached even when root is given.
    return ViewDataBinding.<FragmentShareLogsBinding>inflateInternal(inflater, R.layout.fragment_share_logs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShareLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is inflated without parent layout params and is never
    // attached.
    return ViewDataBinding.<FragmentShareLogsBinding>inflateInternal(inflater, R.layout.fragment_share_logs, null, false, component);
  }

  public static FragmentShareLogsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareLogsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds the binding for this layout id on the given view. The cast assumes the
    // view was inflated from fragment_share_logs.
    return (FragmentShareLogsBinding)bind(component, view, R.layout.fragment_share_logs);
  }
}
