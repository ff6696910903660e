/*
 * Declares the binding for the map chooser fragment layout. It exposes the layout's id-bearing
 * views as final fields and holds the bindable handler and adapter, whose setters a concrete
 * binding must supply. The static inflate and bind methods create or attach the binding for the
 * fragment_map_chooser layout, using the default component when none is given.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.multiareadialog.MultiAreaDialog;
import com.garderix.planner.screens.mapchooser.ChooseAreaAdapter;
import com.garderix.planner.screens.mapchooser.handler.MapChooserHandler;

/**
 * Views are fixed at construction, while mHandler and mAdapter can change over the binding's life
 * through the abstract setters.
 */
public abstract class FragmentMapChooserBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final LinearLayout listMapButton;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MultiAreaDialog multiAreaDialogState;

  @NonNull
  public final View placeholder;

  @NonNull
  public final RelativeLayout rvLayout;

  @Bindable
  protected MapChooserHandler mHandler;

  @Bindable
  protected ChooseAreaAdapter mAdapter;

  protected FragmentMapChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomPanel, LinearLayout listMapButton, FrameLayout mapContainer,
      MultiAreaDialog multiAreaDialogState, View placeholder, RelativeLayout rvLayout) {
    // _localFieldCount tells the superclass how many observable slots the concrete binding will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPanel = bottomPanel;
    this.listMapButton = listMapButton;
    this.mapContainer = mapContainer;
    this.multiAreaDialogState = multiAreaDialogState;
    this.placeholder = placeholder;
    this.rvLayout = rvLayout;
  }

  /**
   * Concrete bindings store the value in mHandler and schedule a rebind, which getHandler then
   * reflects.
   */
  public abstract void setHandler(@Nullable MapChooserHandler handler);

  @Nullable
  public MapChooserHandler getHandler() {
    return mHandler;
  }

  public abstract void setAdapter(@Nullable ChooseAreaAdapter adapter);

  @Nullable
  public ChooseAreaAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root. Root may be null only if
   * nothing is attached.
   */
  @NonNull
  public static FragmentMapChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMapChooserBinding>inflateInternal(inflater, R.layout.fragment_map_chooser, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentMapChooserBinding>inflateInternal(inflater, R.layout.fragment_map_chooser, null, false, component);
  }

  /**
   * Attaches a binding to a view that was already inflated from fragment_map_chooser. The cast
   * assumes that layout.
   */
  @NonNull
  public static FragmentMapChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapChooserBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMapChooserBinding)bind(component, view, R.layout.fragment_map_chooser);
  }
}
