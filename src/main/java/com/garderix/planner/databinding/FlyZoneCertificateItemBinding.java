/*
 * Abstract holder for the ten views of the fly_zone_certificate_item layout, with static factories
 * that either inflate the layout or wrap a view that is already inflated. Every factory ends in
 * inflateInternal or bind with that layout id, so the data binding runtime picks the concrete
 * subclass. The overloads without a component pass DataBindingUtil.getDefaultComponent(). No
 * bindable variables are declared, so callers fill the exposed views themselves.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class FlyZoneCertificateItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout additional;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchMaterial enableSwitch;

  @NonNull
  public final TextView expired;

  @NonNull
  public final RelativeLayout icon;

  @NonNull
  public final CardView item;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final TextView startEndTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Stores the views the subclass found; _localFieldCount is the number of observable slots the
   * base class reserves.
   */
  protected FlyZoneCertificateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout additional, View divider, SwitchMaterial enableSwitch, TextView expired,
      RelativeLayout icon, CardView item, TextView serialNumber, TextView startEndTime,
      TextView title, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additional = additional;
    this.divider = divider;
    this.enableSwitch = enableSwitch;
    this.expired = expired;
    this.icon = icon;
    this.item = item;
    this.serialNumber = serialNumber;
    this.startEndTime = startEndTime;
    this.title = title;
    this.type = type;
  }

  @NonNull
  public static FlyZoneCertificateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlyZoneCertificateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlyZoneCertificateItemBinding>inflateInternal(inflater, R.layout.fly_zone_certificate_item, root, attachToRoot, component);
  }

  @NonNull
  public static FlyZoneCertificateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlyZoneCertificateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root gets no layout
    // parameters from a container.
    return ViewDataBinding.<FlyZoneCertificateItemBinding>inflateInternal(inflater, R.layout.fly_zone_certificate_item, null, false, component);
  }

  @NonNull
  public static FlyZoneCertificateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlyZoneCertificateItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fly_zone_certificate_item layout for the cast to hold.
    return (FlyZoneCertificateItemBinding)bind(component, view, R.layout.fly_zone_certificate_item);
  }
}
