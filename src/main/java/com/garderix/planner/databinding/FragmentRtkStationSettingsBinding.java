/*
 * Declares the views of the RTK station settings layout as public non-null fields, together with
 * the RtkStationSettingsViewModel it binds to. The abstract setViewModel is left to a subclass.
 * The static inflate and bind methods are the entry points. Each overload without a component
 * argument fetches DataBindingUtil's default component and delegates to the deprecated overload
 * that takes one. That overload inflates or binds R.layout.fragment_rtk_station_settings and
 * returns the result as this type.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.PasswordRequestDialog;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentRtkStationSettingsBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so a binding always refers to the
   * views of the layout it was built from.
   */
  @NonNull
  public final TextInputEditText altitude;

  @NonNull
  public final LinearLayout basicDescription;

  @NonNull
  public final TextView changeCoordinates;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextInputEditText currentPassword;

  @NonNull
  public final RelativeLayout icon;

  @NonNull
  public final TextInputEditText latitude;

  @NonNull
  public final RelativeLayout layoutChangeCoordinates;

  @NonNull
  public final RelativeLayout layoutChangeName;

  @NonNull
  public final RelativeLayout layoutChangePassword;

  @NonNull
  public final TextInputEditText longitude;

  @NonNull
  public final TextInputEditText newName;

  @NonNull
  public final TextInputEditText newPassword;

  @NonNull
  public final PasswordRequestDialog passwordRequestDialog;

  @NonNull
  public final TextView percents;

  @NonNull
  public final TextView resetCoordinates;

  @NonNull
  public final TextView saveName;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final StandardMenuTitleView title;

  @NonNull
  public final TextView voltage;

  @Bindable
  protected RtkStationSettingsViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and fixes how many observable fields the
   * subclass may register. The remaining arguments are copied one for one into the matching
   * fields.
   */
  protected FragmentRtkStationSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText altitude, LinearLayout basicDescription,
      TextView changeCoordinates, TextView changePassword, TextView current,
      TextInputEditText currentPassword, RelativeLayout icon, TextInputEditText latitude,
      RelativeLayout layoutChangeCoordinates, RelativeLayout layoutChangeName,
      RelativeLayout layoutChangePassword, TextInputEditText longitude, TextInputEditText newName,
      TextInputEditText newPassword, PasswordRequestDialog passwordRequestDialog, TextView percents,
      TextView resetCoordinates, TextView saveName, TextView temperature,
      StandardMenuTitleView title, TextView voltage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.altitude = altitude;
    this.basicDescription = basicDescription;
    this.changeCoordinates = changeCoordinates;
    this.changePassword = changePassword;
    this.current = current;
    this.currentPassword = currentPassword;
    this.icon = icon;
    this.latitude = latitude;
    this.layoutChangeCoordinates = layoutChangeCoordinates;
    this.layoutChangeName = layoutChangeName;
    this.layoutChangePassword = layoutChangePassword;
    this.longitude = longitude;
    this.newName = newName;
    this.newPassword = newPassword;
    this.passwordRequestDialog = passwordRequestDialog;
    this.percents = percents;
    this.resetCoordinates = resetCoordinates;
    this.saveName = saveName;
    this.temperature = temperature;
    this.title = title;
    this.voltage = voltage;
  }

  /**
   * Returns null until a view model has been set, or after null was set.
   */
  @Nullable
  public RtkStationSettingsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable RtkStationSettingsViewModel viewModel);

  @NonNull
  public static FragmentRtkStationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRtkStationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as the parent and false for attachToRoot means the returned root view has no
    // parent yet.
    return ViewDataBinding.<FragmentRtkStationSettingsBinding>inflateInternal(inflater, R.layout.fragment_rtk_station_settings, null, false, component);
  }

  @NonNull
  public static FragmentRtkStationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRtkStationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed unchanged to inflateInternal along with this layout id.
    return ViewDataBinding.<FragmentRtkStationSettingsBinding>inflateInternal(inflater, R.layout.fragment_rtk_station_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRtkStationSettingsBinding bind(@NonNull View view) {
    // Binds a view that already exists rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRtkStationSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id passed to ViewDataBinding.bind, so the view must come from
    // fragment_rtk_station_settings.
    return (FragmentRtkStationSettingsBinding)bind(component, view, R.layout.fragment_rtk_station_settings);
  }
}
