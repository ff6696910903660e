/*
 * Declares the typed handle for fragment_update_home_location: an alert box, an optional bottom
 * bar, a map container and one bindable UpdateHomeLocationViewModel. Instances come from inflate
 * or bind, and all of these pass through ViewDataBinding with this layout's id. A subclass
 * supplies the three views to the constructor and implements setViewModel.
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
import com.garderix.planner.customui.other.AlertBox;
import com.garderix.planner.screens.menu.updatehomeposition.viewmodel.UpdateHomeLocationViewModel;

/**
 * Views and variables of fragment_update_home_location.xml; the concrete class is picked by the data-binding mapper.
 */
public abstract class FragmentUpdateHomeLocationBinding extends ViewDataBinding {
  /**
   * Declared non-null, so callers may use it without checks.
   */
  @NonNull
  public final AlertBox alertBox;

  @Nullable
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout mapContainer;

  @Bindable
  protected UpdateHomeLocationViewModel mViewModel;

  /**
   * Stores the three views in the order the subclass passes them, after the base has recorded the
   * component, root and field count.
   */
  protected FragmentUpdateHomeLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, AlertBox alertBox, LinearLayout bottomBar, FrameLayout mapContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertBox = alertBox;
    this.bottomBar = bottomBar;
    this.mapContainer = mapContainer;
  }

  /**
   * Implementations store the model and request a rebind. Null is allowed.
   */
  public abstract void setViewModel(@Nullable UpdateHomeLocationViewModel viewModel);

  /**
   * Returns the stored reference, null before the first setViewModel.
   */
  @Nullable
  public UpdateHomeLocationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot true also adds the new view to root.
   */
  @NonNull
  public static FragmentUpdateHomeLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateHomeLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateHomeLocationBinding>inflateInternal(inflater, R.layout.fragment_update_home_location, root, attachToRoot, component);
  }

  /**
   * No parent and no attach: the caller must place getRoot() in a view tree.
   */
  @NonNull
  public static FragmentUpdateHomeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateHomeLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateHomeLocationBinding>inflateInternal(inflater, R.layout.fragment_update_home_location, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, with the default binding component.
   */
  public static FragmentUpdateHomeLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind to this type.
   */
  @Deprecated
  public static FragmentUpdateHomeLocationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUpdateHomeLocationBinding)bind(component, view, R.layout.fragment_update_home_location);
  }
}
