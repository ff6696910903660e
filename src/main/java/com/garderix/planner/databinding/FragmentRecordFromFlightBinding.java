/*
 * Holds typed references to the views of the fragment_record_from_flight layout, including
 * bindings of nested layouts such as recordLine and electricPoleName, together with the bindable
 * RecordFromFlightViewModel. Concrete subclasses supply setViewModel and the binding work, while
 * this constructor only stores the references. The static inflate and bind methods create or
 * attach a binding through ViewDataBinding, and the shorter forms pass DataBindingUtil's default
 * component to the deprecated forms.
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
import androidx.fragment.app.FragmentContainerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.AccentButton;
import com.garderix.planner.customui.buttons.GreenButton;
import com.garderix.planner.customui.other.AlertBox;
import com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel;

public abstract class FragmentRecordFromFlightBinding extends ViewDataBinding {
  @NonNull
  public final AlertBox alertBox;

  @NonNull
  public final AccentButton bCancel;

  @NonNull
  public final GreenButton bStart;

  @NonNull
  public final DialogConfirmCreatePluginBinding confirmCreateMission;

  @NonNull
  public final FrameLayout containerSlideBottom;

  @NonNull
  public final FrameLayout containerSlideUp;

  @NonNull
  public final DialogPoleNameBinding electricPoleName;

  @NonNull
  public final View menuLevel;

  @NonNull
  public final RecordLineBinding recordLine;

  @NonNull
  public final RecordMissionBinding recordMission;

  @NonNull
  public final RecordPolygonBinding recordPolygon;

  @NonNull
  public final RecordSingleObjectBinding recordSingleObject;

  @NonNull
  public final View topLevel;

  @NonNull
  public final DialogWindTurbineNameBinding windTurbineName;

  @NonNull
  public final FragmentContainerView windowsFragment;

  /**
   * Written by subclass setViewModel implementations and returned by getViewModel; it stays null
   * until a model is given.
   */
  @Bindable
  protected RecordFromFlightViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass uses; every other
   * argument is stored unchanged in the field of the same name.
   */
  protected FragmentRecordFromFlightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlertBox alertBox, AccentButton bCancel, GreenButton bStart,
      DialogConfirmCreatePluginBinding confirmCreateMission, FrameLayout containerSlideBottom,
      FrameLayout containerSlideUp, DialogPoleNameBinding electricPoleName, View menuLevel,
      RecordLineBinding recordLine, RecordMissionBinding recordMission,
      RecordPolygonBinding recordPolygon, RecordSingleObjectBinding recordSingleObject,
      View topLevel, DialogWindTurbineNameBinding windTurbineName,
      FragmentContainerView windowsFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertBox = alertBox;
    this.bCancel = bCancel;
    this.bStart = bStart;
    this.confirmCreateMission = confirmCreateMission;
    this.containerSlideBottom = containerSlideBottom;
    this.containerSlideUp = containerSlideUp;
    this.electricPoleName = electricPoleName;
    this.menuLevel = menuLevel;
    this.recordLine = recordLine;
    this.recordMission = recordMission;
    this.recordPolygon = recordPolygon;
    this.recordSingleObject = recordSingleObject;
    this.topLevel = topLevel;
    this.windTurbineName = windTurbineName;
    this.windowsFragment = windowsFragment;
  }

  public abstract void setViewModel(@Nullable RecordFromFlightViewModel viewModel);

  @Nullable
  public RecordFromFlightViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRecordFromFlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordFromFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding, and the cast relies on that
    // binding being a subclass of this type.
    return (FragmentRecordFromFlightBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_record_from_flight, null, false, component);
  }

  @NonNull
  public static FragmentRecordFromFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the parent-aware deprecated form, but with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordFromFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentRecordFromFlightBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_record_from_flight, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordFromFlightBinding bind(@NonNull View view) {
    // Attaches a binding to a view that was already inflated from this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordFromFlightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the view is bound as fragment_record_from_flight, then casts the
    // result to this type.
    return (FragmentRecordFromFlightBinding)bind(component, view, R.layout.fragment_record_from_flight);
  }
}
