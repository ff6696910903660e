/*
 * Declares the site-details screen binding with four views (an info LinearLayout, a load TextView,
 * a map FrameLayout and a ThreeDDrawerView) plus a bindable SiteDetailsViewModel reference. Static
 * factories inflate or bind the fragment_site_details layout. Overloads without a component pass
 * DataBindingUtil's default component and then reach ViewDataBinding's inflateInternal or bind
 * with that layout id. A concrete subclass supplies setViewModel and decides how the model reaches
 * the views.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.threed.ThreeDDrawerView;
import com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModel;

public abstract class FragmentSiteDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout frameInfo;

  @NonNull
  public final TextView loadButton;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ThreeDDrawerView view3d;

  /**
   * Returned by getViewModel. It stays null until a subclass stores a view model here.
   */
  @Bindable
  protected SiteDetailsViewModel mViewModel;

  protected FragmentSiteDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout frameInfo, TextView loadButton, FrameLayout mapContainer,
      ThreeDDrawerView view3d) {
    // The view references are final and fixed here, so a subclass must pass all four to this
    // constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameInfo = frameInfo;
    this.loadButton = loadButton;
    this.mapContainer = mapContainer;
    this.view3d = view3d;
  }

  public abstract void setViewModel(@Nullable SiteDetailsViewModel viewModel);

  @Nullable
  public SiteDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSiteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSiteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the view comes back unattached even if root is given.
    return ViewDataBinding.<FragmentSiteDetailsBinding>inflateInternal(inflater, R.layout.fragment_site_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSiteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSiteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the inflated view is never attached here.
    return ViewDataBinding.<FragmentSiteDetailsBinding>inflateInternal(inflater, R.layout.fragment_site_details, null, false, component);
  }

  public static FragmentSiteDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSiteDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_site_details.
    return (FragmentSiteDetailsBinding)bind(component, view, R.layout.fragment_site_details);
  }
}
