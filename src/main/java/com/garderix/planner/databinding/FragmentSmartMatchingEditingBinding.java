/*
 * Base binding type for the fragment_smart_matching_editing layout, giving typed access to its
 * ComposeView and FrameLayout and to the bound SmartMatchingEditingViewModel. Callers get an
 * instance through the inflate or bind factories. Each factory passes the default binding
 * component, or an explicit one, on to the data-binding framework, which builds the concrete
 * subclass that implements setViewModel.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.screens.smartmatchingediting.viewmodel.SmartMatchingEditingViewModel;

public abstract class FragmentSmartMatchingEditingBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView assetImagesEditing;

  @NonNull
  public final FrameLayout mapContainer;

  @Bindable
  protected SmartMatchingEditingViewModel mViewModel;

  protected FragmentSmartMatchingEditingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView assetImagesEditing, FrameLayout mapContainer) {
    // _localFieldCount tells the framework how many observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.assetImagesEditing = assetImagesEditing;
    this.mapContainer = mapContainer;
  }

  public abstract void setViewModel(@Nullable SmartMatchingEditingViewModel viewModel);

  @Nullable
  public SmartMatchingEditingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSmartMatchingEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartMatchingEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here; attachToRoot follows the usual LayoutInflater rule and needs a
    // non-null root to attach to.
    return ViewDataBinding.<FragmentSmartMatchingEditingBinding>inflateInternal(inflater, R.layout.fragment_smart_matching_editing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmartMatchingEditingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartMatchingEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<FragmentSmartMatchingEditingBinding>inflateInternal(inflater, R.layout.fragment_smart_matching_editing, null, false, component);
  }

  public static FragmentSmartMatchingEditingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmartMatchingEditingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from fragment_smart_matching_editing; the framework looks
    // the binding up by that layout id before the cast.
    return (FragmentSmartMatchingEditingBinding)bind(component, view, R.layout.fragment_smart_matching_editing);
  }
}
