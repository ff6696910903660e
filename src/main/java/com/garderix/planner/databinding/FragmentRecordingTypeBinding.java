/*
 * Declares the binding for the fragment_recording_type layout. Public final fields expose that
 * layout's switches, folder-name field, seek bar, cards, warning box and title view, and
 * mViewModel holds the LaunchRecordingTypeViewModel, which a subclass sets through setViewModel.
 * The static inflate overloads create the layout, and bind attaches to a view that is already
 * inflated; the overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.DhSeekBar;
import com.garderix.planner.customui.other.InfoBox;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel.LaunchRecordingTypeViewModel;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Abstract: the subclass decides how setViewModel updates the views; this type only stores the
 * views and provides the factory methods.
 */
public abstract class FragmentRecordingTypeBinding extends ViewDataBinding {
  @NonNull
  public final SwitchMaterial createNewFolderSwitch;

  @NonNull
  public final EditText newFolderName;

  @NonNull
  public final LinearLayout otherSettings;

  @NonNull
  public final InfoBox panoramaWarning;

  @NonNull
  public final RelativeLayout rlLaunchMissionWarningBack;

  @NonNull
  public final DhSeekBar seekbar;

  @NonNull
  public final CardView setFocusProgrammaticallySettings;

  @NonNull
  public final SwitchMaterial setFocusProgrammaticallySwitch;

  @NonNull
  public final StandardMenuTitleView titleView;

  @NonNull
  public final CardView writeImageSuffixes;

  @NonNull
  public final SwitchMaterial writeImageSuffixesSwitch;

  @Bindable
  protected LaunchRecordingTypeViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding, which sizes its table of observed sources from
   * it; each view argument is stored unchanged in the field with the same name.
   */
  protected FragmentRecordingTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchMaterial createNewFolderSwitch, EditText newFolderName, LinearLayout otherSettings,
      InfoBox panoramaWarning, RelativeLayout rlLaunchMissionWarningBack, DhSeekBar seekbar,
      CardView setFocusProgrammaticallySettings, SwitchMaterial setFocusProgrammaticallySwitch,
      StandardMenuTitleView titleView, CardView writeImageSuffixes,
      SwitchMaterial writeImageSuffixesSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createNewFolderSwitch = createNewFolderSwitch;
    this.newFolderName = newFolderName;
    this.otherSettings = otherSettings;
    this.panoramaWarning = panoramaWarning;
    this.rlLaunchMissionWarningBack = rlLaunchMissionWarningBack;
    this.seekbar = seekbar;
    this.setFocusProgrammaticallySettings = setFocusProgrammaticallySettings;
    this.setFocusProgrammaticallySwitch = setFocusProgrammaticallySwitch;
    this.titleView = titleView;
    this.writeImageSuffixes = writeImageSuffixes;
    this.writeImageSuffixesSwitch = writeImageSuffixesSwitch;
  }

  /**
   * The view model may be null; what that does to the views is left to the subclass.
   */
  public abstract void setViewModel(@Nullable LaunchRecordingTypeViewModel viewModel);

  @Nullable
  public LaunchRecordingTypeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRecordingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so every call without a component uses the same one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, consider use dataBindingComponent arg of {@link DataBindingUtil}.
   */
  @NonNull
  @Deprecated
  public static FragmentRecordingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new layout is added to root; root may be null, in which case
    // nothing is attached.
    return ViewDataBinding.<FragmentRecordingTypeBinding>inflateInternal(inflater, R.layout.fragment_recording_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, consider use dataBindingComponent arg of {@link DataBindingUtil}.
   */
  @NonNull
  @Deprecated
  public static FragmentRecordingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentRecordingTypeBinding>inflateInternal(inflater, R.layout.fragment_recording_type, null, false, component);
  }

  @NonNull
  public static FragmentRecordingTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, consider use dataBindingComponent arg of {@link DataBindingUtil}.
   */
  @Deprecated
  @Nullable
  public static FragmentRecordingTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Checks the view against the fragment_recording_type layout; the cast passes a null result
    // through, which the @Nullable return allows.
    return (FragmentRecordingTypeBinding)bind(component, view, R.layout.fragment_recording_type);
  }
}
