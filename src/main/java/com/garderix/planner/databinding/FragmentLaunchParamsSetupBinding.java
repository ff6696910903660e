/*
 * Holds typed references to the views of the launch-parameters setup layout and to the
 * MissionSettingsViewModel bound to it, and creates instances by inflating or binding that layout.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.fragment_launch_params_setup, so callers receive whatever subclass the data
 * binding library maps to that layout. The view fields are final and set once in the constructor.
 * mViewModel changes only through the subclass's setViewModel, and getViewModel reads it back.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.OrangeButton;
import com.garderix.planner.customui.other.InfoBox;
import com.garderix.planner.customui.other.SetTextDialog;
import com.garderix.planner.screens.missionsetup.launchparams.viewmodel.MissionSettingsViewModel;

public abstract class FragmentLaunchParamsSetupBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cameraType;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final InfoBox containsMergedWpsMsg;

  @NonNull
  public final RelativeLayout controlType;

  @NonNull
  public final SetTextDialog createNewProfileDialog;

  @NonNull
  public final OrangeButton deleteProfile;

  @NonNull
  public final RelativeLayout layoutLaunchType;

  @NonNull
  public final LinearLayout linearLaunchTypeRadioContainer;

  @NonNull
  public final RadioButton radioVirtualStick;

  @NonNull
  public final RadioButton radioWaypoint;

  @NonNull
  public final OrangeButton saveNewProfile;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout speedSlidersContainer;

  @NonNull
  public final InfoBox speedTooHighMsg;

  @NonNull
  public final TextView textLaunchType;

  /**
   * Model last stored by the subclass's setViewModel and returned by getViewModel; it is null
   * until one is set.
   */
  @Bindable
  protected MissionSettingsViewModel mViewModel;

  /**
   * Stores each view the subclass has already located; _localFieldCount tells ViewDataBinding how
   * many observable fields the subclass tracks.
   */
  protected FragmentLaunchParamsSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cameraType, ImageView closeBtn, InfoBox containsMergedWpsMsg,
      RelativeLayout controlType, SetTextDialog createNewProfileDialog, OrangeButton deleteProfile,
      RelativeLayout layoutLaunchType, LinearLayout linearLaunchTypeRadioContainer,
      RadioButton radioVirtualStick, RadioButton radioWaypoint, OrangeButton saveNewProfile,
      ScrollView scrollView, LinearLayout speedSlidersContainer, InfoBox speedTooHighMsg,
      TextView textLaunchType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraType = cameraType;
    this.closeBtn = closeBtn;
    this.containsMergedWpsMsg = containsMergedWpsMsg;
    this.controlType = controlType;
    this.createNewProfileDialog = createNewProfileDialog;
    this.deleteProfile = deleteProfile;
    this.layoutLaunchType = layoutLaunchType;
    this.linearLaunchTypeRadioContainer = linearLaunchTypeRadioContainer;
    this.radioVirtualStick = radioVirtualStick;
    this.radioWaypoint = radioWaypoint;
    this.saveNewProfile = saveNewProfile;
    this.scrollView = scrollView;
    this.speedSlidersContainer = speedSlidersContainer;
    this.speedTooHighMsg = speedTooHighMsg;
    this.textLaunchType = textLaunchType;
  }

  public abstract void setViewModel(@Nullable MissionSettingsViewModel viewModel);

  @Nullable
  public MissionSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLaunchParamsSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, so ordinary callers avoid the deprecated
    // overload that takes one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaunchParamsSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true adds the new tree to root, while false uses root
    // only to build layout params for the inflated root.
    return ViewDataBinding.<FragmentLaunchParamsSetupBinding>inflateInternal(inflater, R.layout.fragment_launch_params_setup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLaunchParamsSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaunchParamsSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout params from a container until it is added
    // to one.
    return ViewDataBinding.<FragmentLaunchParamsSetupBinding>inflateInternal(inflater, R.layout.fragment_launch_params_setup, null, false, component);
  }

  @NonNull
  public static FragmentLaunchParamsSetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaunchParamsSetupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated fragment_launch_params_setup layout; the binding
    // made for it is cast to this type.
    return (FragmentLaunchParamsSetupBinding)bind(component, view, R.layout.fragment_launch_params_setup);
  }
}
