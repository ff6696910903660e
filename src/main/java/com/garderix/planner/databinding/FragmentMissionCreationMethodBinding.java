/*
 * Declares the binding for the mission creation method layout. It exposes seven views of that
 * layout as public fields and holds the bound CreationMethodViewModel, whose setter each concrete
 * binding must supply. The static inflate and bind methods hand the layout resource to
 * ViewDataBinding, which builds the concrete binding, so callers get an instance through them
 * rather than a constructor.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.MultiButton;
import com.garderix.planner.screens.missioncreation.method.viewmodel.CreationMethodViewModel;

public abstract class FragmentMissionCreationMethodBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final MultiButton button;

  @NonNull
  public final FragmentContainerView catalogFragment;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout titleWithProgress;

  @Bindable
  protected CreationMethodViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed sources the concrete binding tracks.
   * The views arrive already resolved from the inflated layout.
   */
  protected FragmentMissionCreationMethodBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout background, MultiButton button,
      FragmentContainerView catalogFragment, FragmentContainerView map, TextView title,
      RelativeLayout titleLayout, RelativeLayout titleWithProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.button = button;
    this.catalogFragment = catalogFragment;
    this.map = map;
    this.title = title;
    this.titleLayout = titleLayout;
    this.titleWithProgress = titleWithProgress;
  }

  public abstract void setViewModel(@Nullable CreationMethodViewModel viewModel);

  @Nullable
  public CreationMethodViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. attachToRoot has its LayoutInflater meaning: when true,
   * the inflated view is added to root.
   */
  @NonNull
  public static FragmentMissionCreationMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMissionCreationMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMissionCreationMethodBinding>inflateInternal(inflater, R.layout.fragment_mission_creation_method, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMissionCreationMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no layout parameters from a parent are applied
    // to the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMissionCreationMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMissionCreationMethodBinding>inflateInternal(inflater, R.layout.fragment_mission_creation_method, null, false, component);
  }

  @NonNull
  public static FragmentMissionCreationMethodBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_mission_creation_method, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMissionCreationMethodBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the base class bind is cast to this type for the given layout resource.
    return (FragmentMissionCreationMethodBinding)bind(component, view, R.layout.fragment_mission_creation_method);
  }
}
