/*
 * Declares the data-binding contract for the view_connect_account_button layout. It holds three
 * bindable values, a click listener, an image drawable and a text string, which a subclass pushes
 * into the views, plus static factories that inflate the layout or attach to an existing view. The
 * setters are abstract so the subclass can record which value changed and schedule a rebind, while
 * the getters only read the protected fields. Factories without a component argument delegate to
 * the deprecated overloads with DataBindingUtil's default component.
 */
package com.garderix.planner.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public abstract class ViewConnectAccountButtonBinding extends ViewDataBinding {
  /**
   * The bindable fields start as null and are written only by the subclass setters; null is a
   * valid value and is handed to the views unchanged.
   */
  @Bindable
  protected View.OnClickListener mClickHandler;

  @Bindable
  protected Drawable mImageSrc;

  @Bindable
  protected String mText;

  protected ViewConnectAccountButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClickHandler(View.OnClickListener clickHandler);

  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  public abstract void setImageSrc(Drawable imageSrc);

  public Drawable getImageSrc() {
    return mImageSrc;
  }

  public abstract void setText(String text);

  public String getText() {
    return mText;
  }

  @NonNull
  public static ViewConnectAccountButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers never need to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewConnectAccountButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding registered for it; root and
    // attachToRoot act as in LayoutInflater.inflate.
    return ViewDataBinding.<ViewConnectAccountButtonBinding>inflateInternal(inflater, R.layout.view_connect_account_button, root, attachToRoot, component);
  }

  @NonNull
  public static ViewConnectAccountButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewConnectAccountButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ViewConnectAccountButtonBinding>inflateInternal(inflater, R.layout.view_connect_account_button, null, false, component);
  }

  public static ViewConnectAccountButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewConnectAccountButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view came from
    // view_connect_account_button.
    return (ViewConnectAccountButtonBinding)bind(component, view, R.layout.view_connect_account_button);
  }
}
