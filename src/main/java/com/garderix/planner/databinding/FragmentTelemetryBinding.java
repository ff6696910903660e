/*
 * Holds typed references to the telemetry screen's six views, plus the static factories that build
 * them from R.layout.fragment_telemetry or attach them to a view already built from that layout.
 * It declares no view model variable, so the class only gives callers direct access to the views,
 * and any data must be pushed into them by the caller. Each factory hands off to ViewDataBinding,
 * which builds the concrete subclass and supplies the views to this constructor.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.ChargeTimeEstimationBar;
import com.garderix.planner.customui.other.EvenDistributionView;
import com.garderix.planner.customui.telemetry.systemmessages.SystemMessagesView;

public abstract class FragmentTelemetryBinding extends ViewDataBinding {
  @NonNull
  public final ChargeTimeEstimationBar chargeTimeEstimationBar;

  @NonNull
  public final FrameLayout containerBottomSlide;

  @NonNull
  public final SystemMessagesView systemMessages;

  /**
   * The layout's root view; the subclass takes it from slot 0 of its bindings array.
   */
  @NonNull
  public final RelativeLayout telemetryBackground;

  @NonNull
  public final EvenDistributionView telemetryBar;

  @NonNull
  public final LinearLayout topContainer;

  protected FragmentTelemetryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChargeTimeEstimationBar chargeTimeEstimationBar, FrameLayout containerBottomSlide,
      SystemMessagesView systemMessages, RelativeLayout telemetryBackground,
      EvenDistributionView telemetryBar, LinearLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargeTimeEstimationBar = chargeTimeEstimationBar;
    this.containerBottomSlide = containerBottomSlide;
    this.systemMessages = systemMessages;
    this.telemetryBackground = telemetryBackground;
    this.telemetryBar = telemetryBar;
    this.topContainer = topContainer;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTelemetryBinding>inflateInternal(inflater, R.layout.fragment_telemetry, root, attachToRoot, component);
  }

  /**
   * No parent, so the result is detached and has no parent layout parameters.
   */
  @NonNull
  public static FragmentTelemetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTelemetryBinding>inflateInternal(inflater, R.layout.fragment_telemetry, null, false, component);
  }

  /**
   * view must come from fragment_telemetry for the cast in the two-argument bind to hold.
   */
  public static FragmentTelemetryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTelemetryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTelemetryBinding)bind(component, view, R.layout.fragment_telemetry);
  }
}
