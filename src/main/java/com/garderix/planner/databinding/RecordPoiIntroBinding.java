/*
 * Declares the binding for the record_poi_intro layout, exposes its intro_got_it_button as a typed
 * field, and offers static inflate and bind factories. The non-deprecated overloads fill in the
 * default binding component and delegate to the deprecated ones, which pass the layout id to the
 * shared ViewDataBinding helpers.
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

public abstract class RecordPoiIntroBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton introGotItButton;

  /**
   * Keeps the button that the concrete subclass picks out of its mapped views.
   */
  protected RecordPoiIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton introGotItButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introGotItButton = introGotItButton;
  }

  @NonNull
  public static RecordPoiIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordPoiIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates record_poi_intro under root; the result is attached only when attachToRoot is true.
    return ViewDataBinding.<RecordPoiIntroBinding>inflateInternal(inflater, R.layout.record_poi_intro, root, attachToRoot, component);
  }

  @NonNull
  public static RecordPoiIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordPoiIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller must add the returned root view
    // itself.
    return ViewDataBinding.<RecordPoiIntroBinding>inflateInternal(inflater, R.layout.record_poi_intro, null, false, component);
  }

  public static RecordPoiIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordPoiIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view was inflated from record_poi_intro.
    return (RecordPoiIntroBinding)bind(component, view, R.layout.record_poi_intro);
  }
}
