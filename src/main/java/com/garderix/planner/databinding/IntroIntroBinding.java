/*
 * Declares the data-binding type for the intro_intro layout, exposing its got-it button as a final
 * field. Overloads without a component argument fetch DataBindingUtil's default component and
 * forward to the deprecated overloads, which hand the layout id to ViewDataBinding to inflate or
 * bind.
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

public abstract class IntroIntroBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton introGotItButton;

  protected IntroIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton introGotItButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introGotItButton = introGotItButton;
  }

  @NonNull
  public static IntroIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IntroIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes alongside it, attachToRoot goes straight to the inflater,
    // which performs the attach itself.
    return ViewDataBinding.<IntroIntroBinding>inflateInternal(inflater, R.layout.intro_intro, root, attachToRoot, component);
  }

  @NonNull
  public static IntroIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IntroIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the caller must add the resulting root view itself.
    return ViewDataBinding.<IntroIntroBinding>inflateInternal(inflater, R.layout.intro_intro, null, false, component);
  }

  @NonNull
  public static IntroIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IntroIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind helper resolves the binding for this layout id; the cast assumes that object
    // is an IntroIntroBinding.
    return (IntroIntroBinding)bind(component, view, R.layout.intro_intro);
  }
}
