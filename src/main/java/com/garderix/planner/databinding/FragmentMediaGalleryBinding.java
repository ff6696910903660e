/*
 * Gives typed access to the views of the fragment_media_gallery layout and holds the
 * GalleryViewModel bound to it. The static inflate methods inflate that layout, and the bind
 * methods attach to a view already inflated from it. Each returns an instance through
 * ViewDataBinding, and a concrete subclass supplies setViewModel. The view fields are final and
 * set once in the constructor, so callers read them directly after inflation instead of looking
 * views up by id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.gallery.UploadProgressView;
import com.garderix.planner.customui.other.GalleryTitleView;
import com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModel;

public abstract class FragmentMediaGalleryBinding extends ViewDataBinding {
  @NonNull
  public final GalleryTitleView galleryTitleBar;

  @NonNull
  public final LinearLayout loadNewImagesSign;

  @NonNull
  public final TextView noItemsText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressBarGallery;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RecyclerView recyclerViewGallery;

  @NonNull
  public final UploadProgressView uploadProgressView;

  @Bindable
  protected GalleryViewModel mViewModel;

  /**
   * The subclass picks the view arguments out of the inflated hierarchy. _localFieldCount tells
   * the base class how many observable fields this binding may track.
   */
  protected FragmentMediaGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GalleryTitleView galleryTitleBar, LinearLayout loadNewImagesSign, TextView noItemsText,
      ProgressBar progress, ProgressBar progressBarGallery, TextView progressText,
      RecyclerView recyclerViewGallery, UploadProgressView uploadProgressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.galleryTitleBar = galleryTitleBar;
    this.loadNewImagesSign = loadNewImagesSign;
    this.noItemsText = noItemsText;
    this.progress = progress;
    this.progressBarGallery = progressBarGallery;
    this.progressText = progressText;
    this.recyclerViewGallery = recyclerViewGallery;
    this.uploadProgressView = uploadProgressView;
  }

  public abstract void setViewModel(@Nullable GalleryViewModel viewModel);

  @Nullable
  public GalleryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout resource id, so this class and fragment_media_gallery must stay paired
    // for the view fields to match the inflated views.
    return ViewDataBinding.<FragmentMediaGalleryBinding>inflateInternal(inflater, R.layout.fragment_media_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the caller must add the returned root view
    // to a parent itself.
    return ViewDataBinding.<FragmentMediaGalleryBinding>inflateInternal(inflater, R.layout.fragment_media_gallery, null, false, component);
  }

  public static FragmentMediaGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating one. The view is expected to be
    // the root of fragment_media_gallery.
    return (FragmentMediaGalleryBinding)bind(component, view, R.layout.fragment_media_gallery);
  }
}
