/*
 * Holds typed references to two ImageViews and a media3 PlayerView from a video preview layout,
 * assigned once in the constructor that a ViewDataBinding subclass calls. It declares no bound
 * variables or setters, so it only exposes views. Creation goes through the inflate and bind
 * overloads. These delegate to ViewDataBinding with this layout's id and fall back to
 * DataBindingUtil's default component when none is given.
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
import androidx.media3.ui.PlayerView;

import com.garderix.planner.R;

public abstract class ViewVideoFilePreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonNext;

  @NonNull
  public final PlayerView playerMediaFileFullscreen;

  protected ViewVideoFilePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonBack, ImageView buttonNext, PlayerView playerMediaFileFullscreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.playerMediaFileFullscreen = playerMediaFileFullscreen;
  }

  @NonNull
  public static ViewVideoFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only supplies the default component; the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewVideoFilePreviewBinding>inflateInternal(inflater, R.layout.view_video_file_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVideoFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no parent layout params.
    return ViewDataBinding.<ViewVideoFilePreviewBinding>inflateInternal(inflater, R.layout.view_video_file_preview, null, false, component);
  }

  public static ViewVideoFilePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVideoFilePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, and the result is
    // cast to this abstract type.
    return (ViewVideoFilePreviewBinding)bind(component, view, R.layout.view_video_file_preview);
  }
}
