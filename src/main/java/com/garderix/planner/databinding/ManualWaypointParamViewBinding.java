/*
 * Abstract binding for one label/value row made of two TextViews, paramName and paramValue. A
 * concrete subclass implements the two setters and pushes their strings into the views. The static
 * inflate and bind helpers create or attach the row's layout and use the default binding component
 * unless one is passed in.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public abstract class ManualWaypointParamViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView paramName;

  @NonNull
  public final TextView paramValue;

  /**
   * This field is written only by the subclass setters, so getParamName returns the last value
   * set, not whatever text the TextView currently shows.
   */
  @Bindable
  protected String mParamName;

  /**
   * The same rule applies here: getParamValue returns the last value given to setParamValue.
   */
  @Bindable
  protected String mParamValue;

  protected ManualWaypointParamViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView paramName, TextView paramValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paramName = paramName;
    this.paramValue = paramValue;
  }

  @Nullable
  public String getParamName() {
    return mParamName;
  }

  @Nullable
  public String getParamValue() {
    return mParamValue;
  }

  public abstract void setParamName(@Nullable String paramName);

  public abstract void setParamValue(@Nullable String paramValue);

  @NonNull
  public static ManualWaypointParamViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ManualWaypointParamViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this row's layout and returns the binding bound to it. It attaches
    // to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.manual_waypoint_param_view, root, attachToRoot, component);
  }

  @NonNull
  public static ManualWaypointParamViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ManualWaypointParamViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching. The caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.manual_waypoint_param_view, null, false, component);
  }

  @NonNull
  public static ManualWaypointParamViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ManualWaypointParamViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this row layout. The result of the generic bind is cast to this
    // row type.
    return (ManualWaypointParamViewBinding)bind(component, view, R.layout.manual_waypoint_param_view);
  }
}
