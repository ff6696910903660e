/*
 * Abstract binding for the fragment_mission_computation layout. It holds eighteen final view
 * references and a bindable MissionComputationHandler, and offers static inflate and bind
 * factories. A concrete subclass maps the views, passes them to the constructor and implements
 * setHandler.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.manualwaypoints.SelectAreaTypeDialog;
import com.garderix.planner.customui.other.MultiSelectionView;
import com.garderix.planner.customui.threed.ThreeDDrawerView;
import com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler;

/**
 * This class holds all View objects with an ID with the same name.
 */
public abstract class FragmentMissionComputationBinding extends ViewDataBinding {
  /**
   * The view fields are assigned once in the constructor and never change afterward.
   */
  @NonNull
  public final TextView chosenProfile;

  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final ImageView computationInfosIcon;

  @NonNull
  public final ProgressBar computationLoading;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final LinearLayout messagesContainer;

  @NonNull
  public final MultiSelectionView multiSelectionView;

  @NonNull
  public final LinearLayout paramsContainer;

  @NonNull
  public final ScrollView paramsScroll;

  @NonNull
  public final TextView pluginTitle;

  @NonNull
  public final ConstraintLayout profileSettings;

  @NonNull
  public final TextView profileSettingsTitle;

  @NonNull
  public final LinearLayout sectionsContainer;

  @NonNull
  public final SelectAreaTypeDialog selectAreaTypeDialog;

  @NonNull
  public final FrameLayout siteViewContainer;

  @NonNull
  public final ThreeDDrawerView view3d;

  /**
   * Written by the subclass's setHandler; getHandler returns it and gives null until a handler is
   * set.
   */
  @Bindable
  protected MissionComputationHandler mHandler;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields; each view argument
   * is stored in the field of the same name.
   */
  protected FragmentMissionComputationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView chosenProfile, ConstraintLayout clView,
      ImageView computationInfosIcon, ProgressBar computationLoading, ImageView ivExpand,
      FrameLayout mapContainer, LinearLayout menuLayout, LinearLayout messagesContainer,
      MultiSelectionView multiSelectionView, LinearLayout paramsContainer, ScrollView paramsScroll,
      TextView pluginTitle, ConstraintLayout profileSettings, TextView profileSettingsTitle,
      LinearLayout sectionsContainer, SelectAreaTypeDialog selectAreaTypeDialog,
      FrameLayout siteViewContainer, ThreeDDrawerView view3d) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chosenProfile = chosenProfile;
    this.clView = clView;
    this.computationInfosIcon = computationInfosIcon;
    this.computationLoading = computationLoading;
    this.ivExpand = ivExpand;
    this.mapContainer = mapContainer;
    this.menuLayout = menuLayout;
    this.messagesContainer = messagesContainer;
    this.multiSelectionView = multiSelectionView;
    this.paramsContainer = paramsContainer;
    this.paramsScroll = paramsScroll;
    this.pluginTitle = pluginTitle;
    this.profileSettings = profileSettings;
    this.profileSettingsTitle = profileSettingsTitle;
    this.sectionsContainer = sectionsContainer;
    this.selectAreaTypeDialog = selectAreaTypeDialog;
    this.siteViewContainer = siteViewContainer;
    this.view3d = view3d;
  }

  /**
   * Implementations store the handler in mHandler and are expected to schedule a rebind.
   */
  public abstract void setHandler(
      @Nullable MissionComputationHandler Handler);

  @Nullable
  public MissionComputationHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentMissionComputationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component; when attachToRoot is true, the inflated
    // layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentMissionComputationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_mission_computation and returns the binding created for
    // its root, typed through the generic call.
    return ViewDataBinding.<FragmentMissionComputationBinding>inflateInternal(inflater, R.layout.fragment_mission_computation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMissionComputationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentMissionComputationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the caller to add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<FragmentMissionComputationBinding>inflateInternal(inflater, R.layout.fragment_mission_computation, null, false, component);
  }

  @NonNull
  public static FragmentMissionComputationBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentMissionComputationBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view; the cast fixes the return type.
    return (FragmentMissionComputationBinding)bind(component, view, R.layout.fragment_mission_computation);
  }
}
