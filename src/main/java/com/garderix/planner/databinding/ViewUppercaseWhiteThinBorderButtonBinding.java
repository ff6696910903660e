/*
 * Declares the data binding contract for a button layout with two bound variables, a click handler
 * and a text. Their setters are left to a subclass, and the getters read the protected fields that
 * subclass writes. All static inflate and bind methods funnel into ViewDataBinding's
 * inflateInternal or bind with this layout's id. When no component is passed they use
 * DataBindingUtil's default component, and they cast the result to this type.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public abstract class ViewUppercaseWhiteThinBorderButtonBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setClickHandler and read back by getClickHandler; applied to the
   * view when bindings execute.
   */
  @Nullable
  @Bindable
  protected View.OnClickListener mClickHandler;

  @Nullable
  @Bindable
  protected String mText;

  protected ViewUppercaseWhiteThinBorderButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the listener in mClickHandler, since getClickHandler only returns
   * that field.
   */
  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  /**
   * As with the click handler, implementations must store the value in mText for getText to return
   * it.
   */
  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static ViewUppercaseWhiteThinBorderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form only supplies the default component and defers to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewUppercaseWhiteThinBorderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewUppercaseWhiteThinBorderButtonBinding>inflateInternal(inflater, R.layout.view_uppercase_white_thin_border_button, root, attachToRoot, component);
  }

  @NonNull
  public static ViewUppercaseWhiteThinBorderButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewUppercaseWhiteThinBorderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewUppercaseWhiteThinBorderButtonBinding>inflateInternal(inflater, R.layout.view_uppercase_white_thin_border_button, null, false, component);
  }

  /**
   * Binds an already-inflated view of this layout using the default component, like the overloads
   * without a component argument.
   */
  public static ViewUppercaseWhiteThinBorderButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewUppercaseWhiteThinBorderButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewUppercaseWhiteThinBorderButtonBinding)bind(component, view, R.layout.view_uppercase_white_thin_border_button);
  }
}
