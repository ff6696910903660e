/*
 * Typed binding for the record_area_intro layout that exposes the layout's got-it button as a
 * field. Callers get an instance through the static inflate or bind methods. Each overload without
 * a component argument passes DataBindingUtil's default component to its sibling, and the sibling
 * gives R.layout.record_area_intro to the binding library, which builds the concrete binding.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.google.android.material.button.MaterialButton;

public abstract class RecordAreaIntroBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton introGotItButton;

  /**
   * The concrete subclass passes in the button it has already located. The local field count tells
   * the base class how many observable slots to track.
   */
  protected RecordAreaIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton introGotItButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introGotItButton = introGotItButton;
  }

  @NonNull
  public static RecordAreaIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecordAreaIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view stays
    // detached.
    return ViewDataBinding.<RecordAreaIntroBinding>inflateInternal(inflater, R.layout.record_area_intro, root, attachToRoot, component);
  }

  @NonNull
  public static RecordAreaIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecordAreaIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view receives no layout parameters from a container.
    return ViewDataBinding.<RecordAreaIntroBinding>inflateInternal(inflater, R.layout.record_area_intro, null, false, component);
  }

  @NonNull
  public static RecordAreaIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecordAreaIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a record_area_intro layout, and the cast relies on the library
    // returning this binding type.
    return (RecordAreaIntroBinding)bind(component, view, R.layout.record_area_intro);
  }
}
