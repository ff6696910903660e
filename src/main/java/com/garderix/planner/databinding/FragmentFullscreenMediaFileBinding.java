/*
 * Declares the binding for the fragment_fullscreen_media_file layout. It keeps that layout's eight
 * mapped views as final fields, among them photo and video preview views and a file-slider
 * RecyclerView, together with a bindable FullscreenMediaFileViewModel. The static inflate and bind
 * overloads create instances for that layout, and the short forms pass DataBindingUtil's default
 * component. The constructor only stores what a subclass hands it, and pushing the view model into
 * views is left to the subclass's setViewModel.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.WhiteButton;
import com.garderix.planner.customui.gallery.PhotoFilePreviewView;
import com.garderix.planner.customui.gallery.VideoFilePreviewView;
import com.garderix.planner.customui.other.GalleryTitleView;
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentFullscreenMediaFileBinding extends ViewDataBinding {
  @NonNull
  public final WhiteButton buttonZoomOut;

  @NonNull
  public final FloatingActionButton fabPlayVideo;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final PhotoFilePreviewView photoFilePreview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerViewFileSlider;

  @NonNull
  public final GalleryTitleView title;

  @NonNull
  public final VideoFilePreviewView videoFilePreview;

  /**
   * Protected so the subclass's setViewModel can assign it; getViewModel reads it back.
   */
  @Bindable
  protected FullscreenMediaFileViewModel mViewModel;

  /**
   * The views arrive already cast and in parameter order, and they are stored as given without any
   * checks.
   */
  protected FragmentFullscreenMediaFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WhiteButton buttonZoomOut, FloatingActionButton fabPlayVideo,
      ConstraintLayout layoutRoot, PhotoFilePreviewView photoFilePreview, ProgressBar progress,
      RecyclerView recyclerViewFileSlider, GalleryTitleView title,
      VideoFilePreviewView videoFilePreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonZoomOut = buttonZoomOut;
    this.fabPlayVideo = fabPlayVideo;
    this.layoutRoot = layoutRoot;
    this.photoFilePreview = photoFilePreview;
    this.progress = progress;
    this.recyclerViewFileSlider = recyclerViewFileSlider;
    this.title = title;
    this.videoFilePreview = videoFilePreview;
  }

  /**
   * The concrete subclass decides how a new view model reaches the views.
   */
  public abstract void setViewModel(@Nullable FullscreenMediaFileViewModel ViewModel);

  @Nullable
  public FullscreenMediaFileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFullscreenMediaFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFullscreenMediaFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; the binding for the inflated
    // layout is returned either way.
    return ViewDataBinding.<FragmentFullscreenMediaFileBinding>inflateInternal(inflater, R.layout.fragment_fullscreen_media_file, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFullscreenMediaFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFullscreenMediaFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached, leaving the caller to place the root view.
    return ViewDataBinding.<FragmentFullscreenMediaFileBinding>inflateInternal(inflater, R.layout.fragment_fullscreen_media_file, null, false, component);
  }

  @NonNull
  public static FragmentFullscreenMediaFileBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFullscreenMediaFileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding created for this layout id is this type.
    return (FragmentFullscreenMediaFileBinding)bind(component, view, R.layout.fragment_fullscreen_media_file);
  }
}
