/*
 * Declares the binding for the cloud sync onboarding layout. It exposes the sync checkbox, holds
 * the bindable handler that a subclass applies in setHandler, and offers static inflate and bind
 * entry points. Every entry point resolves to the fragment_onboarding_cloud_sync layout, and the
 * shorter overloads fill in the default DataBindingComponent.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.onborading.pages.cloudsync.handler.OnboardingCloudSyncHandler;

public abstract class FragmentOnboardingCloudSyncBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSync;

  @Bindable
  protected OnboardingCloudSyncHandler mHandler;

  protected FragmentOnboardingCloudSyncBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbSync) {
    // _localFieldCount is the number of observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSync = cbSync;
  }

  public abstract void setHandler(@Nullable OnboardingCloudSyncHandler handler);

  @Nullable
  public OnboardingCloudSyncHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentOnboardingCloudSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingCloudSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. With attachToRoot false, the
    // root only supplies layout parameters and the view is not added to it.
    return ViewDataBinding.<FragmentOnboardingCloudSyncBinding>inflateInternal(inflater, R.layout.fragment_onboarding_cloud_sync, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingCloudSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingCloudSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view comes back detached, and the caller has to add it to a hierarchy.
    return ViewDataBinding.<FragmentOnboardingCloudSyncBinding>inflateInternal(inflater, R.layout.fragment_onboarding_cloud_sync, null, false, component);
  }

  public static FragmentOnboardingCloudSyncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingCloudSyncBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in is expected to be the root of fragment_onboarding_cloud_sync; the
    // looked-up binding is cast to this type.
    return (FragmentOnboardingCloudSyncBinding)bind(component, view, R.layout.fragment_onboarding_cloud_sync);
  }
}
