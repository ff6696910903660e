/*
 * Declares the views of the gallery thumbnail layout as final public fields and supplies static
 * factories that inflate or bind that layout through the data binding library. Every factory ends
 * in inflateInternal or bind with R.layout.gallery_thumbnail, so the library creates the concrete
 * binding from that layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.gallery.BorderedImageView;
import com.garderix.planner.customui.other.ThreeStateCheckBox;

public abstract class GalleryThumbnailBinding extends ViewDataBinding {
  @NonNull
  public final ThreeStateCheckBox checkBoxThumbnailSelected;

  /**
   * Both Group fields are ConstraintLayout groups, so each one sets the visibility of its
   * referenced views together.
   */
  @NonNull
  public final Group groupLoadingView;

  @NonNull
  public final Group groupPreviewImage;

  @NonNull
  public final ImageView imageDownloadedIcon;

  @NonNull
  public final ImageView imageDownloadedIconSecond;

  @NonNull
  public final LinearLayout layoutDownloadedIcons;

  @NonNull
  public final ProgressBar progressBarThumbnail;

  @NonNull
  public final TextView textVideoTotalDuration;

  @NonNull
  public final BorderedImageView thumbnail;

  @NonNull
  public final View viewLoadingBackgroundThumbnail;

  @NonNull
  public final View viewThumbnailSelectionBackground;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The
   * views are stored in the order given, and the subclass supplies them from its bindings array.
   */
  protected GalleryThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ThreeStateCheckBox checkBoxThumbnailSelected, Group groupLoadingView, Group groupPreviewImage,
      ImageView imageDownloadedIcon, ImageView imageDownloadedIconSecond,
      LinearLayout layoutDownloadedIcons, ProgressBar progressBarThumbnail,
      TextView textVideoTotalDuration, BorderedImageView thumbnail,
      View viewLoadingBackgroundThumbnail, View viewThumbnailSelectionBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxThumbnailSelected = checkBoxThumbnailSelected;
    this.groupLoadingView = groupLoadingView;
    this.groupPreviewImage = groupPreviewImage;
    this.imageDownloadedIcon = imageDownloadedIcon;
    this.imageDownloadedIconSecond = imageDownloadedIconSecond;
    this.layoutDownloadedIcons = layoutDownloadedIcons;
    this.progressBarThumbnail = progressBarThumbnail;
    this.textVideoTotalDuration = textVideoTotalDuration;
    this.thumbnail = thumbnail;
    this.viewLoadingBackgroundThumbnail = viewLoadingBackgroundThumbnail;
    this.viewThumbnailSelectionBackground = viewThumbnailSelectionBackground;
  }

  @NonNull
  public static GalleryThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot are forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GalleryThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.gallery_thumbnail and returns its binding typed as this
    // class.
    return ViewDataBinding.<GalleryThumbnailBinding>inflateInternal(inflater, R.layout.gallery_thumbnail, root, attachToRoot, component);
  }

  @NonNull
  public static GalleryThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the next overload inflates the view detached, passing a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GalleryThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Here the null root and false attach flag are fixed, so the caller must add the returned root
    // view to a parent itself.
    return ViewDataBinding.<GalleryThumbnailBinding>inflateInternal(inflater, R.layout.gallery_thumbnail, null, false, component);
  }

  public static GalleryThumbnailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GalleryThumbnailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from gallery_thumbnail, because the lookup is keyed
    // by that layout id.
    return (GalleryThumbnailBinding)bind(component, view, R.layout.gallery_thumbnail);
  }
}
