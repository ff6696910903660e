/*
 * Declares the bindable view model and the static entry points for sorting_type. The plain inflate
 * and bind overloads pass DataBindingUtil's default component on to the deprecated overloads.
 * Those overloads give the layout id to ViewDataBinding, which builds the binding. Subclasses must
 * implement setViewModel, and getViewModel simply returns whatever they stored.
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
import com.garderix.planner.R;
import com.garderix.planner.screens.menu.loadsite.viewmodel.LoadSiteViewModel;

/**
 * Views and variables of sorting_type.xml; the concrete class is picked by the data-binding mapper.
 */
public abstract class SortingTypeBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setViewModel assigns it. getViewModel reads it directly.
   */
  @Bindable
  protected LoadSiteViewModel mViewModel;

  protected SortingTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable LoadSiteViewModel viewModel);

  @Nullable
  public LoadSiteViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SortingTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so callers that pass none share whatever component
    // DataBindingUtil has been set up with.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SortingTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the concrete binding typed as this class, and it honours root and
    // attachToRoot.
    return ViewDataBinding.<SortingTypeBinding>inflateInternal(inflater, R.layout.sorting_type, root, attachToRoot, component);
  }

  @NonNull
  public static SortingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SortingTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller has to add the returned root to a view
    // tree itself.
    return ViewDataBinding.<SortingTypeBinding>inflateInternal(inflater, R.layout.sorting_type, null, false, component);
  }

  public static SortingTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SortingTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns the base type, hence this cast.
    return (SortingTypeBinding)bind(component, view, R.layout.sorting_type);
  }
}
