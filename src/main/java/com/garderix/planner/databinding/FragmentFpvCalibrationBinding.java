/*
 * Abstract binding base for fragment_fpv_calibration: it holds one FrameLayout, fpvContainer, as a
 * final field and an FpvCalibrationViewModel variable. The subclass implements setViewModel and
 * applies the model, while getViewModel reads the protected field directly. The inflate overloads
 * without a component supply DataBindingUtil's default one and call inflateInternal with the
 * layout id. bind casts the result of ViewDataBinding.bind for that view.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garderix.planner.R;
import com.garderix.planner.screens.fpvcalibration.viewmodel.FpvCalibrationViewModel;

/**
 * Views and variables of fragment_fpv_calibration.xml (an earlier calibration screen, not in the data-binding mapper).
 */
public abstract class FragmentFpvCalibrationBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never replaced.
   */
  @NonNull
  public final FrameLayout fpvContainer;

  @Bindable
  protected FpvCalibrationViewModel mViewModel;

  /**
   * The FrameLayout argument is kept as given by the subclass.
   */
  protected FragmentFpvCalibrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fpvContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fpvContainer = fpvContainer;
  }

  /**
   * Implemented by the subclass, which must flag a rebind for the model to reach the views.
   */
  public abstract void setViewModel(@Nullable FpvCalibrationViewModel viewModel);

  @Nullable
  public FpvCalibrationViewModel getViewModel() {
    // Returns the model last set, or null.
    return mViewModel;
  }

  @NonNull
  public static FragmentFpvCalibrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFpvCalibrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding to create; attachToRoot controls whether
    // root receives the view.
    return ViewDataBinding.<FragmentFpvCalibrationBinding>inflateInternal(inflater, R.layout.fragment_fpv_calibration, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFpvCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFpvCalibrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated detached from any parent; the caller adds getRoot() where it belongs.
    return ViewDataBinding.<FragmentFpvCalibrationBinding>inflateInternal(inflater, R.layout.fragment_fpv_calibration, null, false, component);
  }

  public static FragmentFpvCalibrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFpvCalibrationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of fragment_fpv_calibration.
    return (FragmentFpvCalibrationBinding)bind(component, view, R.layout.fragment_fpv_calibration);
  }
}
