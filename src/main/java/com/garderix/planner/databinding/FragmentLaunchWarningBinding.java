/*
 * Holds typed references to the views of the launch warning layout and to its
 * LaunchWarningViewModel, and creates bindings by inflating or binding
 * R.layout.fragment_launch_warning. Every factory overload ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind, so the object returned is the subclass the data binding library maps to
 * the layout variant actually inflated, such as FragmentLaunchWarningBindingImpl or
 * FragmentLaunchWarningBindingLandImpl. The model is written only through the subclass's
 * setViewModel and read back by getViewModel.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel;

public abstract class FragmentLaunchWarningBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbConditions;

  @NonNull
  public final View center;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView emergencyStopProcedure;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout rlLaunchMissionWarningBack;

  @NonNull
  public final TextView textConditions;

  @NonNull
  public final StandardMenuTitleView viewStandardTitleView;

  @NonNull
  public final TextView warningText;

  /**
   * Written by setViewModel in each subclass and read by their click handlers at click time; it is
   * null until a model is set.
   */
  @Bindable
  protected LaunchWarningViewModel mViewModel;

  /**
   * Which views arrive here depends on the subclass: FragmentLaunchWarningBindingImpl passes null
   * for center, continueButton, emergencyStopProcedure and warningText, while
   * FragmentLaunchWarningBindingLandImpl supplies all nine, so code touching those four fields
   * must allow for null.
   */
  protected FragmentLaunchWarningBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbConditions, View center, Button continueButton,
      TextView emergencyStopProcedure, ImageView image, RelativeLayout rlLaunchMissionWarningBack,
      TextView textConditions, StandardMenuTitleView viewStandardTitleView, TextView warningText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbConditions = cbConditions;
    this.center = center;
    this.continueButton = continueButton;
    this.emergencyStopProcedure = emergencyStopProcedure;
    this.image = image;
    this.rlLaunchMissionWarningBack = rlLaunchMissionWarningBack;
    this.textConditions = textConditions;
    this.viewStandardTitleView = viewStandardTitleView;
    this.warningText = warningText;
  }

  public abstract void setViewModel(@Nullable LaunchWarningViewModel viewModel);

  @Nullable
  public LaunchWarningViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLaunchWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaunchWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: true adds the tree to root, and false uses root only
    // for layout params.
    return ViewDataBinding.<FragmentLaunchWarningBinding>inflateInternal(inflater, R.layout.fragment_launch_warning, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLaunchWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaunchWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentLaunchWarningBinding>inflateInternal(inflater, R.layout.fragment_launch_warning, null, false, component);
  }

  @NonNull
  public static FragmentLaunchWarningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaunchWarningBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated fragment_launch_warning layout.
    return (FragmentLaunchWarningBinding)bind(component, view, R.layout.fragment_launch_warning);
  }
}
