/*
 * Declares the data-binding holder for view_photo_file_preview, with back and next ImageViews and
 * a SubsamplingScaleImageView. ViewDataBinding's inflateInternal and bind create the instances,
 * selected by R.layout.view_photo_file_preview. Each non-deprecated overload supplies
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload that takes an
 * explicit component.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.garderix.planner.R;

public abstract class ViewPhotoFilePreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonNext;

  @NonNull
  public final SubsamplingScaleImageView previewImage;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The three view
   * fields are stored as given, with no null checks here.
   */
  protected ViewPhotoFilePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonBack, ImageView buttonNext, SubsamplingScaleImageView previewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.previewImage = previewImage;
  }

  @NonNull
  public static ViewPhotoFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on each call, not cached in this class.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPhotoFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id and type argument decide what inflateInternal returns; attachToRoot is passed
    // through unchanged.
    return ViewDataBinding.<ViewPhotoFilePreviewBinding>inflateInternal(inflater, R.layout.view_photo_file_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPhotoFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, so the result has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPhotoFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<ViewPhotoFilePreviewBinding>inflateInternal(inflater, R.layout.view_photo_file_preview, null, false, component);
  }

  public static ViewPhotoFilePreviewBinding bind(@NonNull View view) {
    // Unlike the inflate overloads, the bind overloads carry no @NonNull on their return value.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPhotoFilePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind is keyed by layout id. The cast assumes the view was inflated from
    // view_photo_file_preview.
    return (ViewPhotoFilePreviewBinding)bind(component, view, R.layout.view_photo_file_preview);
  }
}
