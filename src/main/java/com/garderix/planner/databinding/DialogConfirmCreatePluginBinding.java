/*
 * Abstract side of the binding for dialog_confirm_create_plugin: it holds the view model and the
 * static inflate and bind entry points, each resolved by layout id through ViewDataBinding into
 * the concrete subclass. The overloads without a component pass DataBindingUtil's default
 * component, and those without a root inflate detached, with a null root and attachToRoot false.
 * setViewModel is left abstract so the subclass can mark its bindings dirty and rebind.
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
import com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel;

/**
 * Variables of dialog_confirm_create_plugin.xml; the concrete class is picked by the data-binding mapper.
 */
public abstract class DialogConfirmCreatePluginBinding extends ViewDataBinding {
  /**
   * Bindable, so the subclass's notifyPropertyChanged(BR.viewModel) reaches callbacks observing
   * this binding.
   */
  @Bindable
  protected RecordFromFlightViewModel mViewModel;

  protected DialogConfirmCreatePluginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the view model and schedule a rebind; a null view model hides the
   * dialog's root.
   */
  public abstract void setViewModel(@Nullable RecordFromFlightViewModel viewModel);

  @Nullable
  public RecordFromFlightViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogConfirmCreatePluginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmCreatePluginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The returned object is the subclass chosen for this layout id, cast to this type.
    return ViewDataBinding.<DialogConfirmCreatePluginBinding>inflateInternal(inflater, R.layout.dialog_confirm_create_plugin, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConfirmCreatePluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmCreatePluginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogConfirmCreatePluginBinding>inflateInternal(inflater, R.layout.dialog_confirm_create_plugin, null, false, component);
  }

  public static DialogConfirmCreatePluginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmCreatePluginBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from this layout; the cast assumes the layout id matches.
    return (DialogConfirmCreatePluginBinding)bind(component, view, R.layout.dialog_confirm_create_plugin);
  }
}
