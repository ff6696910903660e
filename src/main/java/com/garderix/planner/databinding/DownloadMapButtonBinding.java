/*
 * Abstract binding base for download_map_button: it holds the clickable RelativeLayout and the
 * onDownloadClick listener variable that the subclass applies to it. The getter reads the
 * protected field directly, while writes go through the abstract setter. That lets the subclass
 * mark itself dirty and rebind. The static inflate overloads fill in the default component and
 * delegate to inflateInternal with this layout's id. bind goes through ViewDataBinding.bind.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garderix.planner.R;

/**
 * Views and variables of download_map_button.xml; the concrete class is picked by the data-binding mapper.
 */
public abstract class DownloadMapButtonBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buttonDownloadMapRegion;

  @Bindable
  protected OnClickListener mOnDownloadClick;

  /**
   * The RelativeLayout argument comes from the subclass's bindings array and is kept unchanged.
   */
  protected DownloadMapButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout buttonDownloadMapRegion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDownloadMapRegion = buttonDownloadMapRegion;
  }

  /**
   * Implemented by the subclass, because writing the field alone would not reach the view until a
   * rebind.
   */
  public abstract void setOnDownloadClick(@Nullable OnClickListener onDownloadClick);

  @Nullable
  public OnClickListener getOnDownloadClick() {
    // Returns the listener last passed to the setter, or null if none was set.
    return mOnDownloadClick;
  }

  @NonNull
  public static DownloadMapButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloadMapButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which concrete binding inflateInternal builds; attachToRoot decides
    // whether root receives the view.
    return ViewDataBinding.<DownloadMapButtonBinding>inflateInternal(inflater, R.layout.download_map_button, root, attachToRoot, component);
  }

  @NonNull
  public static DownloadMapButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloadMapButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated with no parent and not attached, so the caller places getRoot() itself.
    return ViewDataBinding.<DownloadMapButtonBinding>inflateInternal(inflater, R.layout.download_map_button, null, false, component);
  }

  public static DownloadMapButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadMapButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from download_map_button.
    return (DownloadMapButtonBinding)bind(component, view, R.layout.download_map_button);
  }
}
