/*
 * Holds references to the settings screen's views and its SettingsViewModel, and offers static
 * entry points that create or attach the binding. The views are a name-pattern builder, an
 * average-speed seek bar, the metric and imperial radio buttons with their group, nine
 * InlineTitleSwitch toggles, a divider and two titles. The concrete subclass implements
 * setViewModel and is the only writer of mViewModel, which getViewModel returns. Every inflate and
 * bind overload passes the fragment_settings layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garderix.planner.R;
import com.garderix.planner.customui.other.CustomAssetNamePatternBuilder;
import com.garderix.planner.customui.other.InlineTitleSeekBarView;
import com.garderix.planner.customui.other.InlineTitleSwitch;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.menu.settings.viewmodel.SettingsViewModel;

/**
 * Views and variables of fragment_settings.xml; the concrete class is picked by the data-binding mapper.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final CustomAssetNamePatternBuilder assetNamePattern;

  @NonNull
  public final InlineTitleSeekBarView averageSpeedSection;

  /**
   * Typed as a plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * One of the two choices in radioGroup, with metric as the other.
   */
  @NonNull
  public final RadioButton imperial;

  @NonNull
  public final RadioButton metric;

  /**
   * Holds imperial and metric, so the group keeps only one of them checked at a time.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final InlineTitleSwitch switchImageTakingSound;

  @NonNull
  public final InlineTitleSwitch switchLowSignalWarnings;

  @NonNull
  public final InlineTitleSwitch switchMessageAutoDisplayDanger;

  @NonNull
  public final InlineTitleSwitch switchMessageAutoDisplayInfo;

  @NonNull
  public final InlineTitleSwitch switchMessageAutoDisplayWarning;

  @NonNull
  public final InlineTitleSwitch switchObstacleWarnings;

  @NonNull
  public final InlineTitleSwitch switchProximitySensorEnabled;

  @NonNull
  public final InlineTitleSwitch switchSyncSession;

  @NonNull
  public final InlineTitleSwitch switchWindWarnings;

  @NonNull
  public final TextView systemMessagesTitle;

  @NonNull
  public final StandardMenuTitleView title;

  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will use. Each
   * view argument is stored once in a final field, so the references never change after
   * construction.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomAssetNamePatternBuilder assetNamePattern, InlineTitleSeekBarView averageSpeedSection, View divider, RadioButton imperial, RadioButton metric, RadioGroup radioGroup, InlineTitleSwitch switchImageTakingSound, InlineTitleSwitch switchLowSignalWarnings, InlineTitleSwitch switchMessageAutoDisplayDanger, InlineTitleSwitch switchMessageAutoDisplayInfo, InlineTitleSwitch switchMessageAutoDisplayWarning, InlineTitleSwitch switchObstacleWarnings, InlineTitleSwitch switchProximitySensorEnabled, InlineTitleSwitch switchSyncSession, InlineTitleSwitch switchWindWarnings, TextView systemMessagesTitle, StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetNamePattern = assetNamePattern;
    this.averageSpeedSection = averageSpeedSection;
    this.divider = divider;
    this.imperial = imperial;
    this.metric = metric;
    this.radioGroup = radioGroup;
    this.switchImageTakingSound = switchImageTakingSound;
    this.switchLowSignalWarnings = switchLowSignalWarnings;
    this.switchMessageAutoDisplayDanger = switchMessageAutoDisplayDanger;
    this.switchMessageAutoDisplayInfo = switchMessageAutoDisplayInfo;
    this.switchMessageAutoDisplayWarning = switchMessageAutoDisplayWarning;
    this.switchObstacleWarnings = switchObstacleWarnings;
    this.switchProximitySensorEnabled = switchProximitySensorEnabled;
    this.switchSyncSession = switchSyncSession;
    this.switchWindWarnings = switchWindWarnings;
    this.systemMessagesTitle = systemMessagesTitle;
    this.title = title;
  }

  /**
   * The implementation keeps the model and requests a rebind, so expressions in fragment_settings
   * are evaluated against it.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    // Returns null before any model is set, or after null was set.
    return mViewModel;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component. root is the parent ViewGroup used for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is also added to root. With false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent leaves parent-dependent layout parameters unresolved, and the caller
    // adds the root view.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_settings layout; the base bind chooses the concrete
    // class by that layout id.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
