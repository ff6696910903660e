/*
 * Data-binding holder for the adjustable intro layout. It keeps typed references to the intro's
 * title, body, image, margins layout and its skip and got-it buttons. Its static factories either
 * inflate R.layout.adjustable_intro or attach to a view already inflated from it. Each overload
 * without a component argument supplies DataBindingUtil.getDefaultComponent() and defers to its
 * deprecated twin, so both paths end in a ViewDataBinding helper. That helper, not this abstract
 * class, creates the concrete binding object.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.google.android.material.button.MaterialButton;

public abstract class AdjustableIntroBinding extends ViewDataBinding {
  @NonNull
  public final TextView introBodyView;

  @NonNull
  public final MaterialButton introGotItButton;

  @NonNull
  public final ImageView introImageView;

  @NonNull
  public final LinearLayout introMarginsLayout;

  @NonNull
  public final MaterialButton introSkipButton;

  @NonNull
  public final TextView introTitleView;

  /**
   * Stores the view references the subclass resolved from the inflated tree; _localFieldCount is
   * the number of observable fields that subclass tracks.
   */
  protected AdjustableIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView introBodyView, MaterialButton introGotItButton, ImageView introImageView,
      LinearLayout introMarginsLayout, MaterialButton introSkipButton, TextView introTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introBodyView = introBodyView;
    this.introGotItButton = introGotItButton;
    this.introImageView = introImageView;
    this.introMarginsLayout = introMarginsLayout;
    this.introSkipButton = introSkipButton;
    this.introTitleView = introTitleView;
  }

  @NonNull
  public static AdjustableIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adjustable_intro, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AdjustableIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding the runtime created for that layout.
    return ViewDataBinding.<AdjustableIntroBinding>inflateInternal(inflater, R.layout.adjustable_intro, root, attachToRoot, component);
  }

  @NonNull
  public static AdjustableIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adjustable_intro, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AdjustableIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false returns the view detached, with no layout params taken
    // from a parent.
    return ViewDataBinding.<AdjustableIntroBinding>inflateInternal(inflater, R.layout.adjustable_intro, null, false, component);
  }

  public static AdjustableIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AdjustableIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime uses the layout id to choose the binding class for the view; the cast holds only
    // if the view came from adjustable_intro.
    return (AdjustableIntroBinding)bind(component, view, R.layout.adjustable_intro);
  }
}
