/*
 * Declares the typed handle for the update screen: four views from the layout and one bindable
 * UpdateAppViewModel. Callers get an instance from inflate or bind, and all of these go through
 * ViewDataBinding with the fragment_update layout id. A concrete subclass fills the view fields in
 * its constructor and applies the model once setViewModel has been called.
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
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.customui.other.StandardMenuViewRow;
import com.garderix.planner.screens.upgrade.viewmodel.UpdateAppViewModel;

/**
 * Views and variables of fragment_update.xml, the app update screen; the concrete class is picked by the data-binding mapper.
 */
public abstract class FragmentUpdateBinding extends ViewDataBinding {
  /**
   * Final view references, assigned once in the constructor from the array of views the subclass
   * collects.
   */
  @NonNull
  public final StandardMenuViewRow rowDownloadApp;

  @NonNull
  public final StandardMenuViewRow rowIgnore;

  @NonNull
  public final StandardMenuViewRow rowReadReleaseNotes;

  @NonNull
  public final StandardMenuTitleView title;

  @Bindable
  protected UpdateAppViewModel mViewModel;

  /**
   * The local field count tells the base how many observable fields the subclass tracks.
   */
  protected FragmentUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StandardMenuViewRow rowDownloadApp,
      StandardMenuViewRow rowIgnore,
      StandardMenuViewRow rowReadReleaseNotes,
      StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowDownloadApp = rowDownloadApp;
    this.rowIgnore = rowIgnore;
    this.rowReadReleaseNotes = rowReadReleaseNotes;
    this.title = title;
  }

  /**
   * Implementations store the model and schedule a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable UpdateAppViewModel viewModel);

  /**
   * Returns the stored reference, so it is null before the first setViewModel.
   */
  @Nullable
  public UpdateAppViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated view is also added to
   * root.
   */
  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateBinding>inflateInternal(inflater, R.layout.fragment_update, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateBinding>inflateInternal(inflater, R.layout.fragment_update, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_update, using the default binding component.
   */
  public static FragmentUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUpdateBinding)bind(component, view, R.layout.fragment_update);
  }
}
