/*
 * Declares the typed binding for the fragment_calibration layout. Public final fields hold the
 * layout's buttons, alert box, loading overlay, a plain View and a fragment container. The
 * protected constructor fills these fields from views that a subclass has already located. The
 * view model is a bindable field read through getViewModel, while setViewModel is left abstract
 * for the subclass to implement. The static inflate and bind methods create or attach a binding
 * for that layout, and the shorter overloads supply DataBindingUtil's default component.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.AccentButton;
import com.garderix.planner.customui.buttons.GreenButton;
import com.garderix.planner.customui.other.AlertBox;
import com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel;

public abstract class FragmentCalibrationBinding extends ViewDataBinding {
  @NonNull
  public final AlertBox alertBox;

  @NonNull
  public final AccentButton buttonAbortCalibration;

  @NonNull
  public final AccentButton buttonCancel;

  @NonNull
  public final GreenButton buttonConfirm;

  @NonNull
  public final GreenButton buttonFinishHorizontal;

  @NonNull
  public final GreenButton buttonFinishVertical;

  @NonNull
  public final AccentButton buttonMoveGimbalDown;

  @NonNull
  public final AccentButton buttonMoveGimbalForward;

  @NonNull
  public final View horizontalCenter;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final FragmentContainerView windowsFragment;

  @Bindable
  protected CalibrationViewModel mViewModel;

  /**
   * The view arguments must arrive in this parameter order. The subclass casts them out of its
   * bindings array, so a swapped argument would put the wrong view into a field.
   */
  protected FragmentCalibrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlertBox alertBox, AccentButton buttonAbortCalibration, AccentButton buttonCancel,
      GreenButton buttonConfirm, GreenButton buttonFinishHorizontal,
      GreenButton buttonFinishVertical, AccentButton buttonMoveGimbalDown,
      AccentButton buttonMoveGimbalForward, View horizontalCenter, RelativeLayout loadingView,
      FragmentContainerView windowsFragment) {
    // _localFieldCount tells the base class how many observable fields the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertBox = alertBox;
    this.buttonAbortCalibration = buttonAbortCalibration;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.buttonFinishHorizontal = buttonFinishHorizontal;
    this.buttonFinishVertical = buttonFinishVertical;
    this.buttonMoveGimbalDown = buttonMoveGimbalDown;
    this.buttonMoveGimbalForward = buttonMoveGimbalForward;
    this.horizontalCenter = horizontalCenter;
    this.loadingView = loadingView;
    this.windowsFragment = windowsFragment;
  }

  /**
   * Implemented by the subclass so it can mark its own dirty bits and request a rebind.
   */
  public abstract void setViewModel(@Nullable CalibrationViewModel viewModel);

  @Nullable
  public CalibrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so callers need not pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_calibration and returns its binding. attachToRoot decides whether the
    // inflated view is added to root or only uses root for layout parameters.
    return ViewDataBinding.<FragmentCalibrationBinding>inflateInternal(inflater, R.layout.fragment_calibration, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<FragmentCalibrationBinding>inflateInternal(inflater, R.layout.fragment_calibration, null, false, component);
  }

  public static FragmentCalibrationBinding bind(@NonNull View view) {
    // Forwards to the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalibrationBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated fragment_calibration view instead of inflating a new one. The
    // result is cast to this type.
    return (FragmentCalibrationBinding)bind(component, view, R.layout.fragment_calibration);
  }
}
